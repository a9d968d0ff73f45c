package app.dragdrop;

import geometry.Offsets;

import layout.Coordinates;
import layout.CoordinatesUtils;

import node.util.NodeUtils;

import unit.IntSizes;

public abstract class DragAndDropUtilsKt {
    /**
     * The offset must be in root coordinates, since bounds come from positionInRoot.
     */
    public static final boolean containsPosition(DragTarget target, long offset) {
        return hitTest(target, offset);
    }

    public static final void dispatchMove(DragListener listener, DragAndDropEvent event) {
        moveThenDragOver(listener, event);
    }

    private static final boolean hitTest(DragTarget target, long offset) {
        // A detached node or layout never contains a point.
        if (!target.getNode().isAttached()) {
            return false;
        } else {
            Coordinates coords = NodeUtils.requireLayoutNode(target).getCoordinates();
            if (!coords.isAttached()) {
                return false;
            } else {
                long size = coords.getSize();
                int w = IntSizes.width(size);
                int h = IntSizes.height(size);
                long topLeft = CoordinatesUtils.positionInRoot(coords);
                float x = Offsets.getX(topLeft);
                float y = Offsets.getY(topLeft);
                float bottom = y + (float)h;
                // Edges are inclusive: x = 10 and w = 20 accept 10 through 30.
                if (x <= Offsets.x(offset) && Offsets.x(offset) <= x + (float)w) {
                    return y <= Offsets.y(offset) && Offsets.y(offset) <= bottom;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * onMoved always comes before onDragOver.
     */
    private static final void moveThenDragOver(DragListener dl, DragAndDropEvent event) {
        dl.onMoved(event);
        dl.onDragOver(event);
    }
}
