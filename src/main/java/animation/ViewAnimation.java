/*
 * Rotates a view from one angle to another with its property animator. Builder fixes the view and
 * the duration, from and to set the angles and return the same object for chaining, and start runs
 * the rotation.
 */
package animation;

import android.view.View;

/**
 * Turns a view from one rotation to another (degrees). A duration below 0 takes the view
 * animator's default.
 */
public final class ViewAnimation {
    private final View view;
    private final long duration;
    private float from;
    private float to;

    private ViewAnimation(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    public final ViewAnimation from(float degrees) {
        this.from = degrees;
        return this;
    }

    public final ViewAnimation to(float degrees) {
        this.to = degrees;
        return this;
    }

    public final void start() {
        // Stops any running animation on the view first, so a second start does not carry on
        // toward the old angle.
        view.animate().cancel();
        // Jumps to the start angle, so from(0).to(180) turns half a turn whatever the current
        // rotation; an angle never set stays 0.
        view.setRotation(from);
        android.view.ViewPropertyAnimator animator = view.animate().rotation(to);
        if (duration >= 0) {
            animator.setDuration(duration);
        }
        animator.start();
    }

    public static final class Builder {
        private final View view;
        private final long duration;

        public Builder(View view, long duration) {
            this.view = view;
            this.duration = duration;
        }

        public final ViewAnimation build() {
            return new ViewAnimation(view, duration);
        }
    }
}
