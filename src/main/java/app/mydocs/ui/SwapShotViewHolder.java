/*
 * Binds a shot thumbnail by loading its bitmap through Glide and forwards taps, with the Shot
 * itself, to the adapter's click listener when one is set.
 */
package app.mydocs.ui;

import editor.shots.Shot;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageViewBinding;

import ui.adapter.ShotAdapter.ShotClickListener;

/**
 * Shows a single shot thumbnail; loads the image with Glide and forwards taps
 * to the supplied callback.
 */
public final class SwapShotViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;
    private ShotClickListener listener;

    public SwapShotViewHolder(ImageViewBinding binding, ShotClickListener listener) {
        super(binding.getRoot());

        this.listener = listener;
        this.imageView = binding.imageView;
    }

    public void bind(Shot shot) {
        // Glide.with(view) ties the load to the view's lifecycle, and into() cancels any earlier
        // load for this view, so a recycled holder does not show a stale image.
        com.bumptech.glide.Glide.with(imageView).asBitmap()
                .load(shot.getBitmap())
                .into(imageView);

        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShotClick(shot);
            }
        });
    }
}
