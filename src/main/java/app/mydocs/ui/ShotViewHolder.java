package app.mydocs.ui;

import editor.shots.Shot;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.new_fles.ui.view.ZoomImageView;

import app.binding.ZoomPageBinding;

/**
 * Shows a single shot image; loads the bitmap with Glide into a zoom-capable
 * image view.
 */
public final class ShotViewHolder extends RecyclerView.ViewHolder {
    private final ZoomImageView imageView;

    public ShotViewHolder(ZoomPageBinding binding) {
        super(binding.getRoot());
        this.imageView = binding.imgShot;
    }

    public void bind(Shot shot) {
        // Glide.with(view) ties the load to the view's host lifecycle. Loading into the same view
        // again replaces that view's earlier request.
        com.bumptech.glide.Glide.with(imageView).asBitmap()
                .load(shot.getBitmap())
                .into(imageView);
    }
}
