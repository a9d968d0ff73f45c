/*
 * Binds a shot page. It sets the shot's bitmap directly on the zoom view, then builds a fresh
 * ViewAnimation for that view and stores it on the shot. It then sets the animation's start and
 * end from the shot's animation range and starts it.
 */
package app.mydocs.ui;

import editor.shots.Shot;

import animation.ViewAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.new_fles.ui.view.ZoomImageView;

import app.binding.ZoomPageBinding;

/**
 * Shows a single shot page; binds the captured shot bitmap and starts the
 * shot's animation.
 */
public final class ShotPreviewViewHolder extends RecyclerView.ViewHolder {
    private final ZoomImageView imageView;

    public ShotPreviewViewHolder(ZoomPageBinding binding) {
        super(binding.getRoot());

        this.imageView = binding.imgShot;
    }

    public void bind(Shot shot) {
        imageView.setImageBitmap(shot.getBitmap());

        // Each bind replaces the shot's stored animation with one tied to this holder's view, so
        // the animation targets the view now showing the shot.
        ViewAnimation.Builder builder = new ViewAnimation.Builder(imageView, -1);
        ViewAnimation animation = builder.build();
        shot.setAnimation(animation);
        if (shot.getAnimation() != null) {
            shot.getAnimation().from(shot.getAnimationRange().getFrom());
        }
        if (shot.getAnimation() != null) {
            ViewAnimation started = shot.getAnimation().to(shot.getAnimationRange().getTo());
            if (started != null) {
                started.start();
            }
        }
    }
}
