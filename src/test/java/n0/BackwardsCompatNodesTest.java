/*
 * A LayoutNode holding one DrawModifier gets a BackwardsCompatNode at the head of its node chain.
 * isChainUpdate must be false while the node is detached and true once the LayoutNode is inserted
 * under the root of an AndroidComposeView owner. getUpdateModifierLocalConsumer must hand back one
 * shared object.
 */
package n0;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.compose.ui.draw.DrawModifier;
import androidx.compose.ui.node.BackwardsCompatNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BackwardsCompatNodesTest {
    @Test
    public void chainUpdateIsReportedOnceTheLayoutNodeIsAttached() throws Exception {
        LayoutNode layout = new LayoutNode(false, 0);
        layout.setModifier((DrawModifier) scope -> { });
        // The head of the chain wraps the only modifier set above.
        BackwardsCompatNode node = (BackwardsCompatNode) layout.getNodes$ui_release().getHead$ui_release();

        assertFalse(BackwardsCompatNodesKt.isChainUpdate(node));
        // Compose's view owner; javac cannot read its class file, so it is made by reflection
        Owner owner = (Owner) Class.forName("androidx.compose.ui.platform.AndroidComposeView")
                .getConstructor(Context.class, CoroutineContext.class)
                .newInstance(RuntimeEnvironment.getApplication(), EmptyCoroutineContext.INSTANCE);
        // Inserting under the owner's root is what attaches the LayoutNode and its nodes.
        owner.getRoot().insertAt$ui_release(0, layout);

        assertTrue(BackwardsCompatNodesKt.isChainUpdate(node));
        // Two reads must give the same instance.
        assertSame(BackwardsCompatNodesKt.getUpdateModifierLocalConsumer(), BackwardsCompatNodesKt.getUpdateModifierLocalConsumer());
    }
}
