/*
 * Keeps an internal map that can be emptied at once with clear, or through its iterator by
 * releaseEntries.
 */
package cache;


import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MediaSessionCache {
    private final HashMap cache = new HashMap();

    public final void clear() {
        this.cache.clear();
    }

    public final void releaseEntries(int count) {
        Iterator iterator = this.cache.entrySet().iterator();

        while (iterator.hasNext()) {
            Object value = ((Map.Entry) iterator.next()).getValue();
            // Removing through the iterator instead of the map avoids
            // ConcurrentModificationException during the walk.
            iterator.remove();
        }
    }
}
