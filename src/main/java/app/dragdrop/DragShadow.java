/*
 * Draws a Compose draw block as an Android drag shadow. onDrawShadow points a fresh
 * CanvasDrawScope at the shadow canvas, with the stored density, left-to-right direction and size,
 * runs drawContent, then puts back the scope's previous parameters. onProvideShadowMetrics sizes
 * the shadow from the stored size and puts the touch point at its centre.
 */
package app.dragdrop;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope;
import androidx.compose.ui.util.InlineClassHelperKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public final class DragShadow extends View.DragShadowBuilder {
    private final Density density;

    /**
     * Width and height packed as two floats, read with unpackFloat1 and unpackFloat2.
     */
    private final long size;

    /**
     * Receives the CanvasDrawScope and draws the shadow into it.
     */
    private final Function1 drawContent;

    public DragShadow(Density density, long size, Function1 drawContent, DefaultConstructorMarker marker) {
        this(density, size, drawContent);
    }

    private DragShadow(Density density, long size, Function1 drawContent) {
        super();
        this.density = density;
        this.size = size;
        this.drawContent = drawContent;
    }

    public void onDrawShadow(Canvas canvas) {
        // A new scope is made on each draw call, so nothing carries over between shadows.
        CanvasDrawScope scopeDrawScope = new CanvasDrawScope();
        Density localDensity = this.density;
        long containerSize = this.size;
        LayoutDirection ltr = LayoutDirection.Ltr;
        androidx.compose.ui.graphics.Canvas canvasWrapper = AndroidCanvas_androidKt.Canvas(canvas);
        Function1 drawContentBlock = this.drawContent;
        CanvasDrawScope.DrawParams prevDrawParams = scopeDrawScope.getDrawParams();
        Density prevDensity = prevDrawParams.getDensity();
        LayoutDirection prevDirection = prevDrawParams.getLayoutDirection();
        androidx.compose.ui.graphics.Canvas prevCanvas = prevDrawParams.getCanvas();
        long prevSize = ComposeValues.getSize(prevDrawParams);
        // Point the draw scope at the shadow canvas, draw, then put the previous parameters back
        CanvasDrawScope.DrawParams drawParams = scopeDrawScope.getDrawParams();
        drawParams.setDensity(localDensity);
        drawParams.setLayoutDirection(ltr);
        drawParams.setCanvas(canvasWrapper);
        ComposeValues.setSize(drawParams, containerSize);

        // save and restore keep canvas transforms or clips made by drawContent from outlasting
        // this call.
        canvasWrapper.save();
        drawContentBlock.invoke(scopeDrawScope);
        canvasWrapper.restore();
        drawParams = scopeDrawScope.getDrawParams();
        drawParams.setDensity(prevDensity);
        drawParams.setLayoutDirection(prevDirection);
        drawParams.setCanvas(prevCanvas);
        ComposeValues.setSize(drawParams, prevSize);
    }

    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        Density localDensity = this.density;

        // Each dimension goes from pixels to dp and back through roundToPx, giving whole pixels
        // for the shadow size.
        int x = ComposeValues.roundToPx(localDensity, ComposeValues.toDp(localDensity, InlineClassHelperKt.unpackFloat1(this.size)));

        int y = ComposeValues.roundToPx(localDensity, ComposeValues.toDp(localDensity, InlineClassHelperKt.unpackFloat2(this.size)));

        outShadowSize.set(x, y);
        // Integer halves: a 101x51 shadow is touched at (50, 25).
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
    }
}
