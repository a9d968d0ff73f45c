/*
 * Visitor that onEnded passes to traverseChildren. It ends the session on each child
 * DragAndDropNode and returns true, so the traversal goes on to the remaining children.
 */
package app.dragdrop;

import androidx.compose.ui.draganddrop.DragAndDropEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EndSessionCallback extends Lambda<Boolean> implements Function1<DragAndDropNode, Boolean> {
    final DragAndDropEvent event;

    EndSessionCallback(DragAndDropEvent event) {
        super(1);
        this.event = event;
    }

    public final Boolean invoke(DragAndDropNode node) {
        node.onEnded(this.event);
        return true;
    }
}
