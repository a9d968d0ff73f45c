/*
 * Queues listeners per NativeAdModel until that model's load result is known. load appends one
 * listener; notifyResult takes the model's whole list out under the same lock and calls each
 * listener outside it, so every listener hears once.
 */
package adunit

import model.AdLoadListener
import model.NativeAdModel

/** Waiting listeners per model: load registers one, notifyResult hands them the result once. */
class AdLoader {
    private val listeners = mutableMapOf<NativeAdModel, MutableList<AdLoadListener>>()

    @Synchronized
    fun load(model: NativeAdModel, listener: AdLoadListener) {
        listeners.getOrPut(model) { mutableListOf() }.add(listener)
    }

    fun notifyResult(model: NativeAdModel, success: Boolean) {
        // A model that nobody waits for ends here; a listener added after this removal waits for
        // the next result.
        val waiting = synchronized(this) { listeners.remove(model) } ?: return
        waiting.forEach { it.onResult(model, success) }
    }
}
