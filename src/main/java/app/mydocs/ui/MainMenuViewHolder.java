/*
 * Turns a menu model into a card. The model supplies resource IDs for the icon, title and
 * description, and these are resolved through the item view's context at bind time. A tap reports
 * only the model's ID to the listener, not the model itself, and does nothing when no listener was
 * given.
 */
package app.mydocs.ui;

import ui.adapter.MenuAdapter.OnMenuItemClickListener;

import app.menu.MainMenuModel;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextPanelBinding;

/**
 * Shows a single main-menu card (icon + title + description) and routes taps
 * to the supplied click listener.
 */
public final class MainMenuViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView descriptionView;
    private final ImageView iconView;
    private final ConstraintLayout itemLayout;
    private final Context context;
    private final OnMenuItemClickListener listener;

    public MainMenuViewHolder(ImageTextPanelBinding itemView, OnMenuItemClickListener listener) {
        super(itemView.getRoot());
        this.listener = listener;

        // Taken from the root view once, so bind can look up string resources without needing a
        // separate Context argument.
        this.context = itemView.getRoot().getContext();
        this.titleView = itemView.titleView;
        this.iconView = itemView.imageView;
        this.descriptionView = itemView.detailView;
        this.itemLayout = itemView.layout;
    }

    public void bind(MainMenuModel mainMenuModel) {
        int iconId = mainMenuModel.getIcon();
        String name = context.getResources().getString(mainMenuModel.getTitle());
        String description = context.getResources().getString(mainMenuModel.getDescription());
        titleView.setText(name);
        iconView.setImageResource(iconId);
        descriptionView.setText(description);
        // Replacing the listener on every bind keeps a recycled card reporting the ID of the model
        // it now shows.
        itemLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenuItemClick(mainMenuModel.getId());
            }
        });
    }

}
