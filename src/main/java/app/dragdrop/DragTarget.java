/*
 * Joins a Compose delegatable node with the DragListener callbacks, so one object can be
 * hit-tested by layout and notified.
 */
package app.dragdrop;

import androidx.compose.ui.node.DelegatableNode;

public interface DragTarget extends DelegatableNode, app.dragdrop.DragListener {
}
