/*
 * Draws one pen-size choice as an icon taken from the item's resource ID and shows its selection
 * state with a colour tint. The tap handler passes the PenSize object itself to the listener and
 * is skipped when the listener is null.
 */
package app.mydocs.ui;

import com.pelveno.new_fles.R;
import kotlin.jvm.functions.Function1;

import app.scanner.shots.PenSize;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageViewBinding;

/**
 * Shows a single pen size option as a tappable image, tinted when selected;
 * routes taps to the supplied listener.
 */
public final class PenSizeViewHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final Context context;
    private final Function1 listener;


    public PenSizeViewHolder(ImageViewBinding binding, Function1 listener) {
        super(binding.getRoot());
        this.listener = listener;
        this.context = binding.getRoot().getContext();
        this.iconView = binding.imageView;
    }

    public void bind(PenSize penSize) {
        iconView.setImageResource(penSize.getIconRes());
        if (penSize.isSelected()) {
            // SRC_IN keeps the icon's shape, from its alpha, but paints every visible pixel in the
            // selected tint colour.
            iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(context,
                            R.color.selected_tint),
                    PorterDuff.Mode.SRC_IN);
        } else {
            // Holders are recycled, so without this an unselected item could keep the tint from a
            // selected one bound earlier.
            iconView.clearColorFilter();
        }
        iconView.setOnClickListener(v -> {
            if (listener != null) {
                listener.invoke(penSize);
            }
        });
    }
}
