/*
 * Pairs a placement key with one unit id and its latest NativeAd; AdLoadListener reports each
 * load's outcome per model.
 */
package model

import com.google.android.gms.ads.nativead.NativeAd

/** One network unit id of a placement (key) and the ad last loaded for it. */
class NativeAdModel(val key: String, val unitId: String) {
    var nativeAd: NativeAd? = null

    override fun toString() = "NativeAdModel($key, $unitId, loaded=${nativeAd != null})"
}

fun interface AdLoadListener {
    fun onResult(nativeModel: NativeAdModel, success: Boolean)
}
