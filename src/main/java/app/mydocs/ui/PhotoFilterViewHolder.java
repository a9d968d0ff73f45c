/*
 * Binds a photo filter's label from its string resource and sets the text colour from its
 * selection flag. No click handling is attached here.
 */
package app.mydocs.ui;

import com.pelveno.new_fles.R;
import app.scanner.shots.PhotoFilter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DoubleTextViewBinding;

/**
 * Shows a single photo filter's name and colors it by whether the filter is
 * selected.
 */
public final class PhotoFilterViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final Context context;

    public PhotoFilterViewHolder(DoubleTextViewBinding binding) {
        super(binding.getRoot());

        this.context = binding.getRoot().getContext();
        this.nameView = binding.textView;
    }

    public void bind(PhotoFilter photoFilter) {
        String filterName = context.getResources().getString(photoFilter.getNameRes());
        nameView.setText(filterName);
        // Both branches set a colour, so a recycled row never keeps the selected colour of the
        // filter it showed before.
        if (photoFilter.isSelected()) {
            applyActiveColor();
        } else {
            applyInactiveColor();
        }
    }

    private void applyInactiveColor() {
        // filter_text and filter_selected_text are colour resources resolved through
        // ContextCompat, so any configuration-specific values for them apply.
        int color = ContextCompat.getColor(context, R.color.filter_text);
        nameView.setTextColor(color);
    }

    private void applyActiveColor() {
        int color = ContextCompat.getColor(context, R.color.filter_selected_text);
        nameView.setTextColor(color);
    }


}
