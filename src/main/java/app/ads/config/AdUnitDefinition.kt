/*
 * Describes one placement as a data class, with the AdUnitKey that lists its network unit ids and
 * wraps each one as a NativeAdModel. An AdUnitKey can only be made through create, which fixes the
 * order in which the loaders try the ids.
 */
package app.ads.config

import adunit.AdFillMode
import adunit.AdPriority
import adunit.AdUnitType
import model.NativeAdModel

/** One placement: its key (adUnitId), its format and the group of network unit ids that fill it. */
data class AdUnitDefinition(
    val adType: AdUnitType,
    val key: AdUnitKey,
    val adUnitId: String,
    val intervalSequence: Int,
    val adUnitStrategy: AdFillMode,
    val adUnitPriority: AdPriority,
    val adUnitEnable: Boolean,
    val enableShowing: Boolean,
) {
    val group: AdUnitKey get() = key

    /**
     * Both flags must be true for the placement to load or show.
     */
    fun isEnabled() = adUnitEnable && enableShowing
}

/** The network unit ids of a placement, primary ones first, each as a loadable model. */
class AdUnitKey private constructor(
    val type: AdUnitType,
    val keyAd: String,
    val priority: AdPriority,
    val list: List<NativeAdModel>,
) {
    val ids: List<String> get() = list.map { it.unitId }

    override fun toString() = "AdUnitKey($type, $keyAd, $ids)"

    companion object {
        /**
         * Primary ids come first and a repeated id keeps its first place: primary [a, b] and
         * backup [b, c] give a, b, c.
         */
        fun create(primary: List<String>, backup: List<String>, type: AdUnitType, keyAd: String, priority: AdPriority) =
            AdUnitKey(type, keyAd, priority, (primary + backup).distinct().map { NativeAdModel(keyAd, it) })
    }
}
