/*
 * Tests the saved-state controller and the view-tree lookup with a minimal owner. The first test
 * saves a provider's bundle through one owner and restores it into a fresh owner, as when an
 * activity is recreated. The second attaches an owner to a root view and finds it again from a
 * child.
 */
package savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SavedStateRegistryControllerTest {
    /**
     * Bare owner: getSavedStateRegistry always hands out the one registry that its own controller
     * created.
     */
    static final class Owner implements SavedStateOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final SavedStateRegistryController controller = SavedStateRegistryController.create(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return controller.getSavedStateRegistry();
        }
    }

    @Test
    public void savedStateComesBackInTheNextOwner() {
        Owner first = new Owner();
        // Restoring with null stands for a first start that has no saved state.
        first.controller.performRestore(null);
        first.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        Bundle page = new Bundle();
        page.putInt("page", 3);
        first.getSavedStateRegistry().registerSavedStateProvider("editor", () -> page);
        Bundle out = new Bundle();
        // The test expects performSave to collect the provider's bundle into out under the key
        // "editor".
        first.controller.performSave(out);

        Owner second = new Owner();
        second.controller.performRestore(out);
        // The androidx registry removes a key once it is consumed, so a second
        // consumeRestoredStateForKey("editor") call would give null.
        second.lifecycle.setCurrentState(Lifecycle.State.CREATED);

        assertEquals(3, second.getSavedStateRegistry().consumeRestoredStateForKey("editor").getInt("page"));
    }

    @Test
    public void ownerIsFoundFromADescendantView() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        FrameLayout child = new FrameLayout(context);
        root.addView(child);
        Owner owner = new Owner();

        // The owner is stored on the root only, so finding it from the child shows that the lookup
        // climbs through the parents.
        ViewTreeOwners.setViewTreeOwner(root, owner);

        assertSame(owner, ViewTreeOwners.findViewTreeOwner(child));
    }
}
