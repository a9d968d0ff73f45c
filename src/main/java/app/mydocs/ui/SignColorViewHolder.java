/*
 * Binds a colour option: the colour is pushed into the custom view, and the view's selection
 * marker is shown or hidden according to the item's flag.
 */
package app.mydocs.ui;

import kotlin.jvm.functions.Function1;

import app.scanner.shots.ColorItem;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.new_fles.ui.view.SignColorView;

import app.binding.SignColorBinding;

/**
 * Shows a single signature colour option, marking it when selected; routes
 * taps to the supplied listener.
 */
public final class SignColorViewHolder extends RecyclerView.ViewHolder {
    private final SignColorView colorView;
    private final Function1 listener;

    public SignColorViewHolder(SignColorBinding binding, Function1 listener) {
        super(binding.getRoot());
        this.listener = listener;
        this.colorView = binding.signColorView;
    }

    public void bind(ColorItem signColor) {
        colorView.setColor(signColor.getColor());
        if (signColor.isSelected()) {
            colorView.showSelection();
        } else {
            colorView.hideSelection();
        }
        // A tap hands the whole ColorItem to the listener, and with a null listener the tap is
        // ignored. Resetting the handler on each bind ties it to the current item.
        colorView.setOnClickListener(v -> {
            if (listener != null) {
                listener.invoke(signColor);
            }
        });
    }
}
