/*
 * Holds one format's ad unit definitions and a lock-guarded list of models waiting for a load.
 * findItem picks a model that has an ad and is not waiting, which means it is loaded and ready.
 * save and remove move models in and out of the waiting list.
 */
package store

import app.ads.config.AdUnitDefinition
import model.NativeAdModel

/**
 * The placements of one format and their models. items are the models still to (re)load: a load
 * removes its model, showing an ad saves it back so its next ad is loaded.
 */
class AdStore(private val units: List<AdUnitDefinition>) {
    /**
     * Starts with every model of every unit, so all of them are loaded at first.
     */
    private val pending = units.flatMap { it.group.list }.toMutableList()

    /**
     * A copy taken under the lock, so callers can iterate it while others save or remove.
     */
    val items: List<NativeAdModel> get() = synchronized(pending) { pending.toList() }

    fun getUnit(key: String): AdUnitDefinition? = units.firstOrNull { it.adUnitId == key }

    fun findUnit(key: String): AdUnitDefinition? = getUnit(key)

    /** A model of the placement holding a loaded ad not shown yet. */
    fun findItem(key: String): NativeAdModel? =
        getUnit(key)?.group?.list?.firstOrNull { it.nativeAd != null && it !in items }

    fun save(model: NativeAdModel) {
        // A model already waiting is not added again, so each model is queued once.
        synchronized(pending) { if (model !in pending) pending.add(model) }
    }

    fun remove(model: NativeAdModel) {
        synchronized(pending) { pending.remove(model) }
    }
}
