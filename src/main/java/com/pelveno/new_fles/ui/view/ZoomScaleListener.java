/*
 * Pinch-zoom handler for ZoomImageView: each step scales zoomMatrix through scaleBy around the
 * focus point, and when the gesture ends the image returns to scale 1 if it shrank below it.
 */
package com.pelveno.new_fles.ui.view;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ZoomImageView zoomView;

    ZoomScaleListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (Float.isNaN(detector.getScaleFactor()) || Float.isInfinite(detector.getScaleFactor())) {
            return false;
        }
        zoomView.zoomMatrix.getValues(zoomView.matrixValues);

        // Zooming in is refused once the scale exceeds 3, but zooming out still works; at 3.2, a
        // factor of 1.05 returns false while 0.95 scales. The check comes before scaling, so one
        // step from 2.9 by 1.2 reaches 3.48.
        float scale = zoomView.matrixValues[Matrix.MSCALE_X];
        // limit maximum zoom
        if (!(scale > 3.0f && detector.getScaleFactor() > 1.0f)) {

            zoomView.zoomMatrix.getValues(zoomView.matrixValues);
            zoomView.currentScale = zoomView.matrixValues[Matrix.MSCALE_X];

            zoomView.scaleBy(detector.getScaleFactor(),
                    detector.getFocusX(), detector.getFocusY());
            return true;
        }
        return false;
    }

    @Override  public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        zoomView.zoomMatrix.getValues(zoomView.matrixValues);
        zoomView.currentScale = zoomView.matrixValues[Matrix.MSCALE_X];
        zoomView.zoomMatrix.getValues(zoomView.matrixValues);
        if (zoomView.matrixValues[Matrix.MSCALE_X] < 1.0f) {
            // zoomed out below the original size: scale back to it
            zoomView.scaleTo(1.0f, detector.getFocusX(), detector.getFocusY());
        }
    }
};
