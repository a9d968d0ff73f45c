/*
 * The callbacks DragAndDropNode forwards events to; only onAccept returns an answer.
 */
package app.dragdrop;

import androidx.compose.ui.draganddrop.DragAndDropEvent;

public interface DragListener {
    boolean onAccept(DragAndDropEvent event);
    void onEntered(DragAndDropEvent event);
    void onMoved(DragAndDropEvent event);
    void onDrop(DragAndDropEvent event);
    void onDragOver(DragAndDropEvent event);
    void onEnded(DragAndDropEvent event);
}
