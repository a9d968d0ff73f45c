/*
 * Two static helpers for drag-and-drop dispatch. containsPosition hit-tests a target's laid-out
 * bounds in root coordinates against a packed offset. dispatchMove sends onMoved and then
 * onDragOver. DragAndDropNode and FindTargetCallback use both helpers to choose targets and notify
 * them.
 */
package app.dragdrop;

import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.util.InlineClassHelperKt;

import androidx.compose.ui.layout.LayoutCoordinates;

public abstract class DragAndDropUtilsKt {
    public static final boolean containsPosition(DragTarget target, long offset) {
        return hitTest(target, offset);
    }

    public static final void dispatchMove(DragListener listener, DragAndDropEvent event) {
        moveThenDragOver(listener, event);
    }

    /**
     * Returns false when either the node or its layout coordinates are detached. All four edges
     * count as inside: a target at (10, 20) of size 100x50 contains (110, 70) but not (110.5, 70).
     */
    private static final boolean hitTest(DragTarget target, long offset) {
        if (!target.getNode().isAttached()) {
            return false;
        } else {
            LayoutCoordinates coords = DelegatableNodeKt.requireLayoutNode(target).getCoordinates();
            if (!coords.isAttached()) {
                return false;
            } else {
                // Width and height arrive packed as two ints in one long; the top-left position
                // arrives packed as two floats.
                long size = ComposeValues.sizeOf(coords);
                int w = InlineClassHelperKt.unpackInt1(size);
                int h = InlineClassHelperKt.unpackInt2(size);
                long topLeft = LayoutCoordinatesKt.positionInRoot(coords);
                float x = InlineClassHelperKt.unpackFloat1(topLeft);
                float y = InlineClassHelperKt.unpackFloat2(topLeft);
                float bottom = y + (float)h;
                if (x <= InlineClassHelperKt.unpackFloat1(offset) && InlineClassHelperKt.unpackFloat1(offset) <= x + (float)w) {
                    return y <= InlineClassHelperKt.unpackFloat2(offset) && InlineClassHelperKt.unpackFloat2(offset) <= bottom;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * The move is always reported before the drag-over.
     */
    private static final void moveThenDragOver(DragListener dl, DragAndDropEvent event) {
        dl.onMoved(event);
        dl.onDragOver(event);
    }
}
