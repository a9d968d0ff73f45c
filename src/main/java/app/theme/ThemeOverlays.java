/*
 * Wraps a view's context so that a Material theme overlay found in its attributes or default style
 * is applied, then re-applies any theme the view declares on top, so the declared theme wins over
 * the overlay.
 */
package app.theme;

import com.google.android.material.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {

    private static final int[] THEME_ATTRS = { android.R.attr.theme, R.attr.theme };
    private static final int[] STYLE_ATTRS = { R.attr.materialThemeOverlay };

    private static int getThemeResId(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        final int themeResId = a.getResourceId(0, 0); // android.attr.theme has priority
        final int overlayThemeResId = a.getResourceId(1, 0);
        a.recycle();

        // android:theme wins when both are set; 0 means neither is set, and the caller then
        // applies nothing.
        return (themeResId != 0) ? themeResId : overlayThemeResId;
    }

    private static int getStyleResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        final int styleResId = a.getResourceId(0, 0);
        a.recycle();

        return styleResId;
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final int styleResId = getStyleResId(context, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping when the context is already a ContextThemeWrapper built on this same
        // overlay, so repeated calls don't stack identical wrappers.
        final boolean alreadyHasStyle = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == styleResId;

        if (styleResId != 0 && !alreadyHasStyle) {
            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, styleResId);
            final int themeResId = getThemeResId(context, attrs);
            // Attributes are read from the unwrapped context, and force true lets the view's theme
            // override the overlay's values.
            if (themeResId != 0) wrappedContext.getTheme().applyStyle(themeResId, /* force */ true);

            return wrappedContext;
        }

        return context;
    }
}
