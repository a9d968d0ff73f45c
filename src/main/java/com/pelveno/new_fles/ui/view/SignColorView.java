package com.pelveno.new_fles.ui.view;

import com.pelveno.new_fles.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

/**
 * Round color swatch. The ring is drawn over the fill. When selected, the ring is inset by
 * borderWidth, so the fill shows as an outline.
 */
public final class SignColorView extends View {

    public SignColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignColorView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attributeSet = attrs;
        readAttributes();
    }

    private final AttributeSet attributeSet;

    /* ───── Paints & state ───── */
    private Paint ringPaint = new Paint(); // drawn over the fill, inset by borderWidth when selected
    private Paint fillPaint = new Paint(); // drawn first at the full radius

    /**
     * Stays 0 until the first global layout, so any draw before that paints nothing.
     */
    private float radius;                         // derived from the measured width
    private int ringColorRes = android.R.color.black;
    private int fillColorRes = android.R.color.black;
    private int borderWidth = 0;

    private boolean selected = false;

    /* ───── Drawing ───── */

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);

        drawFill(canvas);
        // The ring comes second and covers the fill. When not selected, both share the same
        // radius, so the fill is hidden.
        drawRing(canvas, selected);
    }

    private void drawFill(android.graphics.Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }

    private void drawRing(android.graphics.Canvas canvas, boolean thick) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // shrink by borderWidth when "selected" so the fill shows around it
        float r = radius - (thick ? borderWidth : 0);
        // Example: radius 24 and borderWidth 4 give a ring of 20, leaving a 4 px band of fill.
        canvas.drawCircle(cx, cy, r, ringPaint);
    }

    /* ───── Attribute reading & paint setup ───── */

    private void readAttributes() {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.SignColorView, 0, 0);

        // Indices 0, 1 and 2 follow the order of R.styleable.SignColorView. Missing values
        // fall back to black and 0 px.
        ringColorRes = ta.getResourceId(0, android.R.color.black);
        fillColorRes = ta.getResourceId(1, android.R.color.black);
        borderWidth  = ta.getDimensionPixelSize(2, 0);
        ta.recycle();

        ringPaint.setColor(ContextCompat.getColor(getContext(), ringColorRes));

        fillPaint.setColor(ContextCompat.getColor(getContext(), fillColorRes));

        ringPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);

        // after layout we can calculate radius
        registerLayoutListener();
    }

    private void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // Removed on the first callback, so radius is computed once and later size
                        // changes leave it as it is.
                        removeLayoutListener(this);
                        // Integer division: a width of 49 gives a radius of 24.
                        radius = getMeasuredWidth() / 2;
                    }
                });
    }


    /** Set ring color by color-resource id. */
    public final void setColor(int resId) {
        // Only the ring color changes. The fill keeps its attribute color.
        int color = ContextCompat.getColor(getContext(), resId);
        ringPaint.setColor(color);
        invalidate();
    }

    /** Mark as selected: the ring shrinks so the fill shows around it. */
    public final void showSelection() {
        selected = true;
        invalidate();
    }

    /** Clear the selection. */
    public final void hideSelection() {
        selected = false;
        invalidate();
    }
}
