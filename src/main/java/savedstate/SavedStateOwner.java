/*
 * Narrows SavedStateRegistryOwner to the type that ViewTreeOwners stores on view tags and finds
 * again.
 */
package savedstate;

import androidx.lifecycle.LifecycleOwner;

import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public interface SavedStateOwner extends SavedStateRegistryOwner {
    SavedStateRegistry getSavedStateRegistry();
}
