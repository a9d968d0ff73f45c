package app.components;

import N4.p_2;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ComponentRegistry {

    @SuppressWarnings("rawtypes")
    private final Map components = new HashMap();

    @SuppressWarnings("unchecked")
    public ComponentRegistry(Set set) {
        // Unchecked cast: every element must be a ComponentEntry. If two entries share a type, the
        // later one replaces the earlier one.
        for (ComponentEntry entry : (Set<ComponentEntry>) set) {
            components.put(entry.getType(), entry.getProvider());
        }
    }

    /**
     * Synchronized on the ComponentRegistry class. The instance comes from the app's own component
     * lookup.
     */
    public synchronized static ComponentRegistry get(FirebaseApp app) {
        p_2.n(app, "Please provide a valid FirebaseApp");
        return app.get(ComponentRegistry.class);
    }

    /**
     * Pairs a type with its provider. The type is the map key.
     */
    public static class ComponentEntry {

        private final Class type;
        private final I6.b_2 provider;

        public ComponentEntry(Class type, I6.b_2 provider) {
            this.type = type;
            this.provider = provider;
        }

        final Class getType() {
            return type;
        }

        final I6.b_2 getProvider() {
            return provider;
        }
    }
}
