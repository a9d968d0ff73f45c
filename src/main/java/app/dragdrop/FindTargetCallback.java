/*
 * Descendant visitor used by onDragOver. It picks the first node that is a DragTarget, that the
 * owner's drag-and-drop manager reports as interested, and whose bounds contain the event's root
 * position. On a match it stores the node in result and cancels the traversal; otherwise it
 * continues to the next node.
 */
package app.dragdrop;

import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draganddrop.DragAndDrop_androidKt;
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import node.util.NodeUtils;
import androidx.compose.ui.node.TraversableNode;

public final class FindTargetCallback extends Lambda<TraverseDescendantsAction> implements Function1<TraversableNode, TraverseDescendantsAction> {
    final Ref.ObjectRef result;

    final DragAndDropNode owner;

    final DragAndDropEvent event;

    public FindTargetCallback(Ref.ObjectRef result, DragAndDropNode owner, DragAndDropEvent event) {
        super(1);
        this.result = result;
        this.owner = owner;
        this.event = event;
    }

    public final TraverseDescendantsAction invoke(TraversableNode node) {
        // Interest is registered by StartSessionCallback when a node's session starts; the hit
        // test runs only for interested targets.
        if (node instanceof DragTarget && NodeUtils.requireOwner(this.owner).getDragAndDropManager().isInterested((DragTarget)node) && DragAndDropUtilsKt.containsPosition((DragTarget)node, DragAndDrop_androidKt.getPositionInRoot(this.event))) {
            this.result.element = node;
            return TraverseDescendantsAction.CancelTraversal;
        } else {
            return TraverseDescendantsAction.ContinueTraversal;
        }
    }
}
