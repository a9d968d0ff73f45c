/*
 * The drawn matrix is fitMatrix, which centres and fits the picture, followed by zoomMatrix, which
 * holds zoom and pan in view pixels. applyMatrix combines the two after every change. Touches go
 * to a ScaleGestureDetector and a GestureDetector. The gesture listener here acts only through
 * onMove, fling and scaleTo, and keepInBounds stops the picture from leaving the view.
 * currentScale decides whether drags reach the page or the parent pager.
 */
package com.pelveno.new_fles.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

/**
 * Page view that fits its picture and lets it be zoomed (pinch, double tap: 1 to 3 times) and, while
 * zoomed, dragged and flung. The zoom is kept in a matrix on top of the fitted picture, so its scale
 * 1 is the fitted size. ZoomScaleListener and ZoomFlingRunnable drive it through its
 * package-private members.
 */
public final class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 3.0f;

    private final Matrix fitMatrix = new Matrix();
    final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * A scratch array, reused to read zoomMatrix values without allocating.
     */
    final float[] matrixValues = new float[9];
    private final RectF bounds = new RectF();
    /**
     * Zoom relative to the fitted size. Above 1, the page takes drags and flings away from the
     * pager.
     */
    float currentScale = 1.0f;
    final OverScroller scroller;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final ZoomFlingRunnable flingRunnable = new ZoomFlingRunnable(this);

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so that setImageMatrix decides how the picture is drawn.
        setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling. Returning true lets the detector see the
                // rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale > 1.0f) {
                    // The detector's distances are the old position minus the new one, hence the
                    // negation.
                    onMove(-distanceX, -distanceY, true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (currentScale > 1.0f) {
                    fling(velocityX, velocityY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: a zoomed page goes back to 1, and a fitted one goes to 3
                // around the tap point.
                scaleTo(currentScale > 1.0f ? 1.0f : MAX_SCALE, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A new picture always starts unzoomed and freshly fitted.
        zoomMatrix.reset();
        currentScale = 1.0f;
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit follows the new size, while the zoom and pan are kept.
        fitPicture();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the event stream coming.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed page keeps its drags; the pager around it pages only at the fitted size.
        if (getParent() != null) {
            // Two fingers also block the pager, so a pinch at the fitted size is not taken as a
            // page swipe.
            getParent().requestDisallowInterceptTouchEvent(currentScale > 1.0f || event.getPointerCount() > 1);
        }
        return true;
    }

    // Centres the picture at the largest size that shows all of it.
    private void fitPicture() {
        Drawable drawable = getDrawable();
        fitMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Example: a 2000x3000 picture in a 1080x1920 view gets min(0.54, 0.64) = 0.54, so it
            // is drawn at 1080x1620 and moved down by 150. Without a drawable, or with a zero
            // size, the fit stays the identity.
            float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            fitMatrix.setScale(scale, scale);
            fitMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                    (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(fitMatrix);
        // postConcat applies the zoom after the fit, so zoom and pan act in view pixels.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    // Keeps a picture larger than the view over all of it, and a smaller one centred.
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(bounds);
        // Example: a 3240 px wide picture whose left edge sits at 100 is shifted by −100. A
        // picture narrower than the view is moved so its centre meets the view's centre.
        float dx = bounds.width() <= getWidth() ? getWidth() / 2f - bounds.centerX()
                : bounds.left > 0 ? -bounds.left : bounds.right < getWidth() ? getWidth() - bounds.right : 0;
        float dy = bounds.height() <= getHeight() ? getHeight() / 2f - bounds.centerY()
                : bounds.top > 0 ? -bounds.top : bounds.bottom < getHeight() ? getHeight() - bounds.bottom : 0;
        // Only zoomMatrix changes here; the callers call applyMatrix afterwards.
        zoomMatrix.postTranslate(dx, dy);
    }

    final void onMove(float dx, float dy, boolean keepInBounds) {
        zoomMatrix.postTranslate(dx, dy);
        // The flag lets a caller move the picture without the bounds check.
        if (keepInBounds) {
            keepInBounds();
        }
        applyMatrix();
    }

    void scaleBy(float factor, float focusX, float focusY) {
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        applyMatrix();
    }

    void scaleTo(float scale, float focusX, float focusY) {
        zoomMatrix.getValues(matrixValues);
        // The factor is relative to the current x scale, so going from 3 to 1 scales by 1/3 around
        // the focus point.
        scaleBy(scale / matrixValues[Matrix.MSCALE_X], focusX, focusY);
        currentScale = scale;
    }

    private void fling(float velocityX, float velocityY) {
        scroller.forceFinished(true);
        // The fling starts at 0,0 with no limits, and the runnable's last x and y are reset to 0
        // to match.
        scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        flingRunnable.setLastX(0);
        flingRunnable.setLastY(0);
        ViewCompat.postOnAnimation(this, flingRunnable);
    }
}
