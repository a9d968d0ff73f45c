/*
 * Extension helpers for files: creating a directory, finding a child by base name, renaming within
 * the same directory and sharing a PDF through a FileProvider content URI. sharePdf gets its
 * stream URI from getShareUri, so the file must lie under a path the app's provider exposes. Most
 * failures show up as null returns or a toast instead of exceptions.
 */
package app.ui.extensions;

import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import android.content.Context;

import com.pelveno.new_fles.R;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public abstract class FileUtilsKt {
    public static final void ensureDirectory(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        // A regular file already at this path counts as existing, so no directory is created in
        // that case; the result of mkdirs is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static final File findChildByName(File file, String name) {
        File[] files;
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(name, "name");
        // listFiles returns null on an I/O error, which, like a path that is not a directory,
        // yields null.
        if (file.isDirectory() && (files = file.listFiles()) != null) {
            for (File child : files) {
                Intrinsics.checkNotNull(child);
                // Matching ignores the extension, so asking for "report" finds "report.pdf" or
                // "report.txt"; with several such children the first in listFiles order wins, and
                // that order is unspecified.
                if (Intrinsics.areEqual(FilesKt.getNameWithoutExtension(child), name)) {
                    return child;
                }
            }
        }
        return null;
    }

    public static final File renameFile(File file, String filename) {
        String path;
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(filename, "filename");
        if (!file.exists()) {
            return null;
        }
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            path = parentFile.getPath();
        } else {
            path = null;
        }
        // A file with no parent, such as a bare relative name, cannot be renamed here and yields
        // null.
        if (path == null) {
            return null;
        }
        // The new name stays in the same parent directory; only the file name changes. A rename
        // the file system refuses yields null.
        File newPathFile = new File(path, filename);
        if (!file.renameTo(newPathFile)) {
            return null;
        }
        return newPathFile;
    }

    public static final void sharePdf(File file, Context context) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        // The URI is built before the try block, so an exception from FileProvider reaches the
        // caller instead of showing the toast.
        shareIntent.putExtra(Intent.EXTRA_STREAM, getShareUri(file, context));
        Object result;
        // Follows Kotlin's runCatching pattern: any throwable from looking up the chooser title or
        // starting the chooser becomes a Result failure, which triggers the toast below.
        try {
            String string = context.getResources().getString(R.string.settings_about_app_share_with);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            context.startActivity(Intent.createChooser(shareIntent, string));
            result = Unit.INSTANCE;
        } catch (Throwable it) {
            result = ResultKt.createFailure(it);
        }
        if (result instanceof Result.Failure) {
            ContextActionsKt.showToast(context, R.string.failed_to_share_to_the_file);
        }
    }

    public static final Uri getShareUri(File file, Context context) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // The authority is the package name plus ".provider" and must match the provider declared
        // for the app; FileProvider throws IllegalArgumentException for a file outside its
        // configured paths.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(...)");
        return uriForFile;
    }
}
