package app.dragdrop;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import node.util.NodeUtils;
import node.util.TraversableNode;
import node.util.TraversalAction;

public final class FindTargetCallback extends Lambda implements Function1<TraversableNode, TraversalAction> {
    final Ref.ObjectRef result;

    final DragAndDropNode owner;

    final DragAndDropEvent event;

    public FindTargetCallback(Ref.ObjectRef result, DragAndDropNode owner, DragAndDropEvent event) {
        super(1);
        this.result = result;
        this.owner = owner;
        this.event = event;
    }

    /**
     * The first match wins and stops the traversal. Nodes not registered at session start are
     * never chosen.
     */
    public final TraversalAction invoke(TraversableNode node) {
        if (node instanceof DragTarget && NodeUtils.requireOwner(this.owner).getDragAndDropManager().isInterested((DragTarget)node) && DragAndDropUtilsKt.containsPosition((DragTarget)node, DragAndDropEvents.position(this.event))) {
            this.result.element = node;
            return TraversalAction.CancelTraversal;
        } else {
            return TraversalAction.ContinueTraversal;
        }
    }
}
