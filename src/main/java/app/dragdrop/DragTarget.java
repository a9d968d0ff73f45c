package app.dragdrop;

import node.util.NodeHandle;

/**
 * A node that can be hit-tested and receive drag callbacks.
 */
public interface DragTarget extends NodeHandle, app.dragdrop.DragListener {
}
