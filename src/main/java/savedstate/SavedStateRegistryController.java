/*
 * Owns a SavedStateRegistry for a given owner and drives it through attach, restore and save.
 * performAttach must run while the owner's lifecycle is still INITIALIZED; it adds a Recreator
 * observer and attaches the registry to that lifecycle. performRestore attaches first if needed
 * and must come before the owner reaches STARTED. performSave writes the registry's state into a
 * bundle.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SavedStateRegistryController {
    public static final Companion Companion = new Companion(null);

    private final SavedStateOwner owner;
    private final SavedStateRegistry savedStateRegistry;
    /**
     * Set only by performAttach, so that performRestore knows whether to attach first.
     */
    private boolean attached;

    public static final SavedStateRegistryController create(SavedStateOwner owner) {
        return Companion.create(owner);
    }

    private SavedStateRegistryController(SavedStateOwner owner) {
        this.owner = owner;
        this.savedStateRegistry = new SavedStateRegistry();
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateRegistry;
    }

    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        } else {
            lifecycle.addObserver(new Recreator(this.owner));
            this.savedStateRegistry.performAttach$savedstate_release(lifecycle);
            this.attached = true;
        }
    }

    public final void performRestore(Bundle savedState) {
        // Because this calls performAttach, a restore without an earlier attach also requires the
        // INITIALIZED state and throws otherwise.
        if (!this.attached) {
            this.performAttach();
        }

        Lifecycle lifecycle = this.owner.getLifecycle();
        // CREATED still passes, while STARTED or RESUMED throw with the current state in the
        // message.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            String message = "performRestore cannot be called when owner is " + lifecycle.getCurrentState();
            throw new IllegalStateException(message);
        } else {
            this.savedStateRegistry.performRestore$savedstate_release(savedState);
        }
    }

    public final void performSave(Bundle outBundle) {
        this.savedStateRegistry.performSave(outBundle);
    }

    public SavedStateRegistryController(SavedStateOwner owner, DefaultConstructorMarker marker) {
        this(owner);
    }

    public static final class Companion {
        private Companion() {
        }

        public final SavedStateRegistryController create(SavedStateOwner owner) {
            return new SavedStateRegistryController(owner, null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
