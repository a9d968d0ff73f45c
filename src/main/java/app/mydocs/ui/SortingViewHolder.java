/*
 * Binds one sorting choice to a radio button that is itself the layout's root. The label and end
 * icon come from resource IDs, and the checked state comes from the option's selected flag.
 */
package app.mydocs.ui;

import kotlin.jvm.functions.Function1;

import app.document.SortingOption;

import android.content.Context;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RadioButtonBinding;

/**
 * Shows a single sorting option as a radio button and passes the chosen
 * sorting type to the supplied click listener.
 */
public final class SortingViewHolder extends RecyclerView.ViewHolder {
    private final RadioButton radioButton;
    private final Context context;
    private final Function1 listener;

    public SortingViewHolder(RadioButtonBinding binding, Function1 listener) {
        super(binding.getRoot());
        this.listener = listener;
        this.context = binding.getRoot().getContext();
        this.radioButton = binding.getRoot();
    }

    public void bind(SortingOption sortingTypeUI) {
        String name = context.getResources().getString(sortingTypeUI.getResName());
        radioButton.setText(name);
        int resImage = sortingTypeUI.getResImage();
        // Relative placement puts the icon on the end side: right in left-to-right layouts and
        // left in right-to-left ones. The zeros leave the other sides empty.
        radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resImage, 0);
        radioButton.setChecked(sortingTypeUI.isSelected());

        radioButton.setOnClickListener(v -> {
            if (listener != null) {
                // Only the sorting type is passed on, not the whole option.
                listener.invoke(sortingTypeUI.getSortingType());
            }
        });
    }
}
