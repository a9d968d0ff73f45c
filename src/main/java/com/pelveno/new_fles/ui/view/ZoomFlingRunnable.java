/*
 * Per-frame step of a fling on ZoomImageView: it reads the scroller's current position, moves the
 * image by the change since the previous frame, stores the new position and reposts itself until
 * the scroller finishes. lastX and lastY must hold the fling's start position before the first
 * run.
 */
package com.pelveno.new_fles.ui.view;

import androidx.core.view.ViewCompat;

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
        if (zoomView.scroller.isFinished()) return;
        if (!zoomView.scroller.computeScrollOffset()) return;

        float curX = zoomView.scroller.getCurrX();
        float curY = zoomView.scroller.getCurrY();

        /* Move image by delta */
        float deltaX = curX - lastX;
        float deltaY = curY - lastY;
        zoomView.onMove(deltaX, deltaY, true);

        /* Update last position and schedule next frame */
        lastX = curX;
        lastY = curY;
        ViewCompat.postOnAnimation(zoomView, this);
    }
}
