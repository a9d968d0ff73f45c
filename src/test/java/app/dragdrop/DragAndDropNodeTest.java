/*
 * Checks that a DragAndDropNode hands an ongoing drag from a parent node to the child node beneath
 * the pointer. Each node is built with a factory that returns a Recorder, and each Recorder
 * appends "name:callback" to the shared calls list. The closing assertion therefore fixes both
 * which target saw each step and the order of the steps. The nodes go into LayoutNodes through an
 * Element that returns the prebuilt node, and that tree is inserted under a real
 * AndroidComposeView owner so the nodes get attached.
 */
package app.dragdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.DragEvent;

import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.ModifierNodeElement;
import androidx.compose.ui.node.Owner;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DragAndDropNodeTest {
    /**
     * Shared by both recorders. Its order is what the test asserts.
     */
    private final List<String> calls = new ArrayList<>();

    private final class Recorder implements DragListener {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        public boolean onAccept(DragAndDropEvent event) {
            calls.add(name + ":onAccept");
            return true;
        }

        public void onEntered(DragAndDropEvent event) {
            calls.add(name + ":onEntered");
        }

        public void onMoved(DragAndDropEvent event) {
            calls.add(name + ":onMoved");
        }

        public void onDrop(DragAndDropEvent event) {
            calls.add(name + ":onDrop");
        }

        public void onDragOver(DragAndDropEvent event) {
            calls.add(name + ":onDragOver");
        }

        public void onEnded(DragAndDropEvent event) {
            calls.add(name + ":onEnded");
        }
    }

    private static final class Element extends ModifierNodeElement<DragAndDropNode> {
        private final DragAndDropNode node;

        Element(DragAndDropNode node) {
            this.node = node;
        }

        @Override
        public DragAndDropNode create() {
            // Returns the node the test built rather than a new one, so the test's reference is
            // the node that gets attached.
            return node;
        }

        /**
         * Nothing to update, because the node is fixed at construction.
         */
        @Override
        public void update(DragAndDropNode node) {
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(node);
        }

        /**
         * Equal only to itself, so no two Elements are ever treated as the same modifier.
         */
        @Override
        public boolean equals(Object other) {
            return other == this;
        }
    }

    private static LayoutNode layoutOf(DragAndDropNode node) {
        LayoutNode layout = new LayoutNode(false, 0);
        layout.setModifier(new Element(node));
        return layout;
    }

    private static DragAndDropEvent at(float x, float y) {
        // Only the action and position are given. The remaining fields are zero, null or false.
        return new DragAndDropEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_LOCATION, x, y, 0f, 0f, 0, null, null, null, null, null, false));
    }

    @Test
    public void dragIsHandedFromTheParentToTheChildUnderThePointer() throws Exception {
        Recorder parentTarget = new Recorder("parent");
        Recorder childTarget = new Recorder("child");
        DragAndDropNode parent = new DragAndDropNode(event -> parentTarget);
        DragAndDropNode child = new DragAndDropNode(event -> childTarget);
        LayoutNode parentLayout = layoutOf(parent);
        parentLayout.insertAt$ui_release(0, layoutOf(child));
        // Compose's view owner; javac cannot read its class file, so it is made by reflection
        Owner owner = (Owner) Class.forName("androidx.compose.ui.platform.AndroidComposeView")
                .getConstructor(Context.class, CoroutineContext.class)
                .newInstance(RuntimeEnvironment.getApplication(), EmptyCoroutineContext.INSTANCE);
        // Adding the parent under the owner's root attaches both layouts and their nodes.
        owner.getRoot().insertAt$ui_release(0, parentLayout);

        // Neither node is laid out: both sit at the root's origin with no size
        assertTrue(parent.startSession(at(0f, 0f)));
        parent.onDragOver(at(5f, 5f));
        parent.onDragOver(at(0f, 0f));
        assertTrue(parent.onAccept(at(0f, 0f)));
        parent.onEnded(at(0f, 0f));

        // Only the parent's target appears before the child's. The child's callbacks, accept and
        // end included, all come before the parent's own end.
        assertEquals(List.of("parent:onDragOver", "parent:onDrop", "child:onMoved", "child:onDragOver",
                "child:onAccept", "child:onEnded", "parent:onEnded"), calls);
    }
}
