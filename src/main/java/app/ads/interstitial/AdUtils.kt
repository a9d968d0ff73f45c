/*
 * Chains the interstitial calls by default: showInterstitial goes to showInterstitialAd, then to
 * loadInterstitial, then to showAd, whose default answers false without showing anything. Each
 * implementer overrides its own link and keeps the rest of the chain. The companion holds a
 * process-wide flag for whether an interstitial is on screen, plus a helper that runs a follow-up
 * action whatever the result.
 */
package app.ads.interstitial

import android.app.Activity

/**
 * Interstitial calls. Each implementer overrides its own part (SupremoAds the facade call, AdController
 * the routing, InterstitialManager the showing); the rest pass on down that chain. A delay or
 * timeout of -1 means the config's default.
 */
interface AdUtils {
    fun showInterstitialAd(activity: Activity, adUnitId: String, delay: Long = -1L, actionShow: (Boolean) -> Unit) {
        loadInterstitial(activity, adUnitId, delay, actionShow)
    }

    fun loadInterstitial(activity: Activity, keyAd: String, timeout: Long, actionShow: (Boolean) -> Unit) {
        showAd(activity, keyAd, timeout, actionShow)
    }

    fun showInterstitial(activity: Activity, keyAd: String, timeout: Long = -1L, actionShow: (Boolean) -> Unit) {
        showInterstitialAd(activity, keyAd, timeout, actionShow)
    }

    /**
     * End of the chain: without an override, every caller gets false at once.
     */
    fun showAd(activity: Activity, keyAd: String, timeout: Long, actionShow: (Boolean) -> Unit) {
        actionShow(false)
    }

    fun showAdNoFallback(activity: Activity, keyAd: String, timeout: Long, actionShow: (Boolean) -> Unit) {
        showAd(activity, keyAd, timeout, actionShow)
    }

    companion object {
        /**
         * Volatile, so the latest value is seen on every thread.
         */
        @Volatile
        private var showing = false

        fun isShowing() = showing

        fun setShowing(value: Boolean) {
            showing = value
        }

        /** Shows the placement's interstitial, then runs the action whatever the ad did. */
        fun showInterstitialAd(ads: AdUtils, activity: Activity, key: String, actionAfterClick: () -> Unit) {
        // Uses the default delay of -1.
        ads.showInterstitialAd(activity, key) { actionAfterClick() }
    }
    }
}
