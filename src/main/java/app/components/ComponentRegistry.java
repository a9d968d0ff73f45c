/*
 * Maps component types to their providers, filled once from a set of type and provider pairs
 * passed to the constructor, and obtains the registry instance for a given FirebaseApp by asking
 * that app rather than building one.
 */
package app.components;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ComponentRegistry {

    @SuppressWarnings("rawtypes")
    private final Map components = new HashMap();

    @SuppressWarnings("unchecked")
    public ComponentRegistry(Set set) {
        for (ComponentEntry entry : (Set<ComponentEntry>) set) {
            components.put(entry.getType(), entry.getProvider());
        }
    }

    public synchronized static ComponentRegistry get(FirebaseApp app) {
        Preconditions.checkNotNull(app, "Please provide a valid FirebaseApp");
        return app.get(ComponentRegistry.class);
    }

    public static class ComponentEntry {

        private final Class type;
        private final Provider provider;

        public ComponentEntry(Class type, Provider provider) {
            this.type = type;
            this.provider = provider;
        }

        final Class getType() {
            return type;
        }

        final Provider getProvider() {
            return provider;
        }
    }
}
