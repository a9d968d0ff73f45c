/*
 * Turns a byte count into a short readable size using 1024-based units from B up to TB, rounding
 * KB and above to whole numbers. Sizes of 1024 TB or more return a fixed text instead of a number.
 */
package app.ui.extensions;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public abstract class FileSizeKt {
    public static final String formatFileSize(long size) {
        double fileSize = size;
        boolean isBytes = fileSize < 1024.0d;
        if (isBytes) {
            // Because fileSize is a double, the bytes case keeps a decimal, so 500 gives "500.0
            // B"; negative sizes also land here.
            return fileSize + " B";
        }
        boolean isKilobytes = fileSize >= 1024.0d && fileSize < 1048576.0d;
        if (isKilobytes) {
            // %.0f rounds half up in the default locale, so 1536 bytes, which is 1.5 KB, prints "2
            // KB", while 1535 prints "1 KB".
            String format = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(fileSize / 1024.0d)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format + " KB";
        }
        boolean isMegabytes = fileSize >= 1048576.0d && fileSize < 1.073741824E9d;
        if (isMegabytes) {
            String format2 = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(fileSize / 1048576.0d)}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
            return format2 + " MB";
        }
        boolean isGigabytes = fileSize >= 1.073741824E9d && fileSize < 1.099511627776E12d;
        if (isGigabytes) {
            String format3 = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(fileSize / 1.073741824E9d)}, 1));
            Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
            return format3 + " GB";
        }
        boolean isTerabytes = fileSize >= 1.099511627776E12d && fileSize < 1.125899906842624E15d;
        // Anything from 1024^5 bytes on falls through to the fixed message; the lower bound in
        // each check is already implied by the earlier returns.
        if (!isTerabytes) {
            return "Bigger than 1024 TB";
        }
        String format4 = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(fileSize / 1.099511627776E12d)}, 1));
        Intrinsics.checkNotNullExpressionValue(format4, "format(...)");
        return format4 + " TB";
    }
}
