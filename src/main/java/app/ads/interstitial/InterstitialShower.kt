/*
 * Tracks the models whose load is under way: isLoaded is true between markLoading and
 * onLoadFinished. All three methods lock the instance, and a model matches by NativeAdModel's
 * equality.
 */
package app.ads.interstitial

import model.NativeAdModel

/** The models whose load is in flight, so a model is not requested twice at once. */
class InterstitialShower {
    private val inFlight = mutableSetOf<NativeAdModel>()

    @Synchronized
    fun isLoaded(model: NativeAdModel) = model in inFlight

    @Synchronized
    fun markLoading(model: NativeAdModel) {
        inFlight.add(model)
    }

    @Synchronized
    fun onLoadFinished(model: NativeAdModel) {
        inFlight.remove(model)
    }
}
