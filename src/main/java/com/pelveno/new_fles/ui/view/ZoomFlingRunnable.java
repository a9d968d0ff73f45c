package com.pelveno.new_fles.ui.view;

import androidx.core.view.ViewCompat;

/**
 * One fling frame. It reposts itself every animation frame until the scroller stops.
 */
public final class ZoomFlingRunnable implements Runnable {

    final ZoomImageView zoomView;

    ZoomFlingRunnable(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    private float lastX;
    private float lastY;

    public final float getLastX() {
        return this.lastX;
    }

    public final float getLastY() {
        return this.lastY;
    }

    public final void setLastX(float lastX) {
        this.lastX = lastX;
    }

    public final void setLastY(float lastY) {
        this.lastY = lastY;
    }

    @Override public void run() {
        /* Stop once the fling is over */
        if (ZoomImageView.access$getScroller$p(zoomView).isFinished()) return;
        // When no new offset is produced, nothing is reposted, which ends the loop.
        if (!ZoomImageView.access$getScroller$p(zoomView).computeScrollOffset()) return;

        float curX = ZoomImageView.access$getScroller$p(zoomView).getCurrX();
        float curY = ZoomImageView.access$getScroller$p(zoomView).getCurrY();

        /* Move image by delta; mask 4 leaves the third argument at its default */
        float deltaX = curX - lastX;
        float deltaY = curY - lastY;
        // Moves by the change since the last frame. Example: lastX 100 and currX 130 shift by 30.
        ZoomImageView.onMove$default(zoomView, deltaX, deltaY, false, 4, null);

        /* Update last position and schedule next frame */
        lastX = curX;
        lastY = curY;
        ViewCompat.postOnAnimation(zoomView, this);
    }
}
