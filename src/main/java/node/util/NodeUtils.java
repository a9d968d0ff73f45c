/*
 * requireOwner resolves a node's Compose Owner and, under the class lock, finds or creates that
 * owner's DragOwner in a static map. Each DragOwner holds one DragAndDropManager for its whole
 * life, and the manager's set records which targets registered interest, so all nodes of one owner
 * share a manager.
 */
package node.util;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.Owner;

import app.dragdrop.DragTarget;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The drag-and-drop state of the Compose owner (the view hosting the node tree) that a node is
 * attached to. Compose's own drag manager only takes its own node type, so the targets of
 * app.dragdrop that joined a session are kept here, one set per owner.
 */
public final class NodeUtils {
    /**
     * Weak keys let an owner and its DragOwner be collected once nothing else holds the owner.
     */
    private static final Map<Owner, DragOwner> OWNERS = new WeakHashMap<>();

    private NodeUtils() {
    }

    public static synchronized DragOwner requireOwner(DelegatableNode node) {
        Owner owner = DelegatableNodeKt.requireOwner(node);
        DragOwner dragOwner = OWNERS.get(owner);
        if (dragOwner == null) {
            dragOwner = new DragOwner();
            OWNERS.put(owner, dragOwner);
        }
        return dragOwner;
    }

    public static final class DragOwner {
        private final DragAndDropManager manager = new DragAndDropManager();

        public DragAndDropManager getDragAndDropManager() {
            return manager;
        }
    }

    public static final class DragAndDropManager {
        /**
         * Targets are held weakly too, so registering does not keep a target alive. Adding one
         * twice is a no-op, and the manager's own lock guards the set rather than the class lock.
         */
        private final Set<DragTarget> interested = Collections.newSetFromMap(new WeakHashMap<>());

        public synchronized void registerInterest(DragTarget target) {
            interested.add(target);
        }

        public synchronized boolean isInterested(DragTarget target) {
            return interested.contains(target);
        }
    }
}
