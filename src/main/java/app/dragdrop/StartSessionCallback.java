/*
 * Visitor that startSession passes to traverseChildren. It starts a nested session on each child
 * DragAndDropNode, registers each child that accepts with the owner's drag-and-drop manager, and
 * ORs every answer into the shared accepted flag.
 */
package app.dragdrop;

import androidx.compose.ui.draganddrop.DragAndDropEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import node.util.NodeUtils;

final class StartSessionCallback extends Lambda<Boolean> implements Function1<DragAndDropNode, Boolean> {

    final Ref.BooleanRef accepted;
    final DragAndDropEvent event;
    final DragAndDropNode owner;

    StartSessionCallback(Ref.BooleanRef accepted, DragAndDropEvent event, DragAndDropNode owner) {
        super(1);
        this.accepted = accepted;
        this.event = event;
        this.owner = owner;
    }

    public Boolean invoke(DragAndDropNode target) {
        boolean wasAccepted = this.accepted.element;


        // Runs on every child, even after an earlier child has accepted.
        boolean started = target.startSession(this.event);

        if (started) {
            // Registration is what lets FindTargetCallback later choose this node as a target.
            NodeUtils.requireOwner(this.owner).getDragAndDropManager().registerInterest(target);
        }

        // Once true, the flag stays true for the rest of the traversal.
        this.accepted.element = wasAccepted | started;
        // Returning true continues the traversal to the next child.
        return  true;
    }
}
