/*
 * Returns the screen size in pixels through one of two strategies, picked once at class load by
 * API level. From Android R on it uses the current window's bounds. On older versions it uses the
 * default display's real metrics, or the system resources' metrics when no display is available.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.RequiresApi;

import org.jetbrains.annotations.NotNull;

public final class ScreenSize {

    public static final ScreenSize INSTANCE = new ScreenSize();
    /**
     * WindowDisplayInfo is built only when SDK_INT is at least R, which keeps its R-only calls off
     * older devices.
     */
    private static final LegacyDisplayInfo impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            ? new WindowDisplayInfo()
            : new LegacyDisplayInfo();

    private ScreenSize() {
    }

    @NotNull
    public final Size getScreenSize(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return impl.getScreenSize(context);
    }

    private static class LegacyDisplayInfo {
        public LegacyDisplayInfo() {
        }

        @NotNull
        public Size getScreenSize(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Display display = context.getSystemService(WindowManager.class)
                    .getDefaultDisplay();
            // getRealMetrics includes areas such as the system bars, so the result can exceed the
            // app's usable area.
            DisplayMetrics metrics = display != null ? new DisplayMetrics() : null;
            if (display != null) {
                display.getRealMetrics(metrics);
            } else {
                metrics = Resources.getSystem().getDisplayMetrics();
            }
            return new Size(metrics.widthPixels, metrics.heightPixels);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private static final class WindowDisplayInfo extends LegacyDisplayInfo {
        public WindowDisplayInfo() {
        }

        @Override
        @NotNull
        public Size getScreenSize(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            WindowManager windowManager =
                    context.getSystemService(WindowManager.class);
            // Gives the bounds of the current window, so in multi-window mode it reports the
            // window rather than the whole display.
            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(currentWindowMetrics, "getCurrentWindowMetrics(...)");
            return new Size(
                    currentWindowMetrics.getBounds().width(),
                    currentWindowMetrics.getBounds().height()
            );
        }
    }
}
