/*
 * Styling helpers for TextView: one makes a single-line label scroll its overflowing text
 * endlessly, and the other recolors the text and every compound drawable with one color resource.
 */
package app.ui.extensions;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

public abstract class TextViewUtilsKt {
    public static final void enableMarquee(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        textView.setMarqueeRepeatLimit(-1);
        // A marquee only scrolls while the view is selected or focused, so selecting it starts the
        // scroll without taking focus.
        textView.setSelected(true);
    }

    public static final void setTintColor(TextView textView, int colorResId) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        int color = ContextCompat.getColor(textView.getContext(), colorResId);
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        Intrinsics.checkNotNullExpressionValue(compoundDrawables, "getCompoundDrawables(...)");
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null) {
                // SRC_ATOP paints the color over the drawable's opaque pixels only, which keeps
                // its shape; empty slots among left, top, right and bottom are null and are
                // skipped.
                drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP));
            }
        }
        textView.setTextColor(color);
    }
}
