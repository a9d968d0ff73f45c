/*
 * Routes the drag-and-drop events of one Compose modifier node to its own listener and to nested
 * drag targets below it. startSession gets this node's own listener (selfTarget) from
 * targetProvider, then starts a session on each child DragAndDropNode through
 * StartSessionCallback. While a drag is in progress, onDragOver finds the descendant target under
 * the pointer. When that target changes, the old one gets onDrop and the new one gets a move
 * followed by a drag-over. The result is kept in currentTarget for the next call. onEnded passes
 * the end event to the children before this node, then clears both fields; onDetach clears them
 * too.
 */
package app.dragdrop;

import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draganddrop.DragAndDrop_androidKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.node.TraversableNodeKt;

import androidx.compose.ui.Modifier;

public final class DragAndDropNode extends Modifier.Node
        implements TraversableNode, DragTarget {

    /**
     * Called once per session with the starting event; its result, which may be null, becomes
     * selfTarget.
     */
    private final Function1 targetProvider;
    /**
     * Descendant target the pointer was last found over, or null. onDragOver sets it; onDrop,
     * onEnded and onDetach clear it.
     */
    private DragTarget currentTarget;
    /**
     * This node's own listener for the current session; it must be null when startSession runs, or
     * that call throws.
     */
    private DragListener selfTarget;

    public DragAndDropNode(Function1 targetProvider) {
        this.targetProvider = targetProvider;
        // Every instance uses the Unset singleton as its traverse key, so traversals by this key
        // match other DragAndDropNode instances.
        this.key = DragAndDropCompanion.Unset.INSTANCE;
    }

    private final Object key;

    @Override
    public Object getTraverseKey() {
        return this.key;
    }

    /**
     * Asks currentTarget if there is one, otherwise selfTarget; the answer is false when neither
     * exists.
     */
    @Override
    public boolean onAccept(DragAndDropEvent event) {
        DragListener listener = currentTarget;
        if (listener == null) {
            listener = selfTarget;
            return listener != null ? listener.onAccept(event) : false;
        } else {
            return listener.onAccept(event);
        }
    }

    /**
     * Unlike onAccept, this prefers selfTarget and falls back to currentTarget.
     */
    @Override
    public void onEntered(DragAndDropEvent event) {
        DragListener listener = selfTarget;
        if (listener == null) {
            listener = currentTarget;
            if (listener != null) {
                listener.onEntered(event);
            }
        } else {
            listener.onEntered(event);
        }


    }

    @Override
    public void onMoved(DragAndDropEvent event) {
        DragListener listener = selfTarget;
        if (listener == null) {
            listener = currentTarget;
            if (listener != null) {
                listener.onMoved(event);
            }
        } else {
            listener.onMoved(event);
        }

    }

    /**
     * Both listeners receive the drop, selfTarget first. currentTarget is then cleared, so the
     * next drag-over starts with no target.
     */
    @Override
    public void onDrop(DragAndDropEvent event) {
        DragListener listener = selfTarget;
        if (listener != null) {
            listener.onDrop(event);
        }

        listener = currentTarget;
        if (listener != null) {
            listener.onDrop(event);
        }

        this.currentTarget = null;
    }

    @Override
    public void onDragOver(DragAndDropEvent event) {
        DragTarget newTarget;
        DragTarget oldTarget = currentTarget;
        // While the pointer stays inside the previous target's bounds, that target is kept and no
        // tree search runs.
        if (oldTarget != null && DragAndDropUtilsKt.containsPosition(oldTarget, DragAndDrop_androidKt.getPositionInRoot(event))) {
            newTarget = oldTarget;
        } else if (!getNode().isAttached()) {
            newTarget = null;
        } else {
            // FindTargetCallback writes the first matching node into this ref and cancels the
            // traversal; the ref stays null when nothing matches.
            Ref.ObjectRef resultContainer = new Ref.ObjectRef();
            TraversableNodeKt.traverseDescendants(this, DragAndDropCompanion.Unset.INSTANCE, new FindTargetCallback(resultContainer, this, event));
            newTarget = (DragTarget) resultContainer.element;
        }

        // Dispatches by how the target under the pointer changed.
        if (newTarget != null && oldTarget == null) {
            // Entering a target: selfTarget gets a drop, then the new target a move and a drag-over.
            DragListener listener = selfTarget;
            if (listener != null) {
                listener.onDrop(event);
            }
            DragAndDropUtilsKt.dispatchMove(newTarget, event);
        } else if (newTarget == null && oldTarget != null) {
            // Leaving the old target: it gets a drop, then selfTarget, if any, a move and a drag-over.
            oldTarget.onDrop(event);
            DragListener listener = selfTarget;
            if (listener != null) {
                DragAndDropUtilsKt.dispatchMove(listener, event);
            }
        } else {
            if (!Intrinsics.areEqual(newTarget, oldTarget)) {
                // Moving from one target to another.
                if (oldTarget != null) {
                    oldTarget.onDrop(event);
                }
                if (newTarget != null) {
                    DragAndDropUtilsKt.dispatchMove(newTarget, event);
                }
            } else {
                // Still over the same target, or over none: a drag-over only.
                if (newTarget != null) {
                    newTarget.onDragOver(event);
                } else {
                    DragListener listener = selfTarget;
                    if (listener != null) {
                        listener.onDragOver(event);
                    }

                }
            }
        }

        // Example: the pointer moves from target A into B, so A gets onDrop, B gets onMoved then
        // onDragOver, and B is stored here.
        currentTarget = newTarget;
    }

    public final boolean startSession(DragAndDropEvent event) {
        // A detached node does not take part in a session.
        if (!isAttached()) return false;
        if (selfTarget != null) throw new IllegalStateException("DragAndDropTarget self reference must be null at the start of a drag and drop session");
        selfTarget = (DragListener) targetProvider.invoke(event);
        Ref.BooleanRef accepted = new Ref.BooleanRef();
        // Each child starts its own session, recursively; accepted becomes true if any of them
        // accepts.
        TraversableNodeKt.traverseChildren(this, new StartSessionCallback(accepted, event, this));
        // True when any child accepted or this node has its own listener.
        return accepted.element || (selfTarget != null);
    }

    @Override
    public void onEnded(DragAndDropEvent event) {
        if (!getNode().isAttached()) return;
        // Children end their sessions before this node's listener does.
        TraversableNodeKt.traverseChildren(this, new EndSessionCallback(event));
        DragListener listener = selfTarget;
        if (listener != null) {
            listener.onEnded(event);
        }

        // Clearing both fields lets the next startSession pass its null check.
        selfTarget = null;
        currentTarget = null;
    }

    @Override
    public void onDetach() {
        // Dropping both references means a node that is attached again starts clean.
        selfTarget = null;
        currentTarget = null;
    }

    public static final class DragAndDropCompanion {
        public DragAndDropCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private DragAndDropCompanion() {
        }

        /**
         * Has no state; only its identity matters, as the shared traverse key.
         */
        private static final class Unset {
            public static final Unset INSTANCE;
            private Unset() {
            }
            static  {
                INSTANCE = new Unset();
            }

        }
    }

    public static final DragAndDropCompanion Companion = new DragAndDropCompanion(null);

    public static final int SIZE = 8;

}
