/*
 * Preloads interstitials for enabled placements and answers show requests by placement key. loaded
 * holds the ready ad per key until release removes it; loading holds the keys being fetched;
 * waiting holds the one listener per key that is owed an answer. A load walks the placement's unit
 * ids in order, and finish ends every attempt: it clears loading, stores the ad and answers the
 * waiting listener. A key with a load already running, or with an ad ready, starts no second load.
 */
package app.ads.interstitial

import android.content.Context
import app.ads.AdRequestFactory
import app.ads.AdsManager
import app.ads.config.AdConfig
import app.ads.config.AdUnitDefinition
import adunit.AdUnitType
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import adunit.LoadedAd
import callbacks.AdCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loads and keeps one interstitial per placement, trying the placement's unit ids in turn. A
 * request tells its listener: onAdClicked(ad) when an ad is ready, onAdDismissed() while it is
 * still loading, onAdShown() when no unit id gave an ad.
 */
class AdLoader(private val context: Context, private val supremoData: AdConfig) {
    private val loaded = mutableMapOf<String, LoadedAd>()
    private val loading = mutableSetOf<String>()
    private val waiting = mutableMapOf<String, AdsManager.AdShowListener>()
    private val requests = AdRequestFactory()

    fun load(callback: AdCallback?) {
        supremoData.unitsFor(AdUnitType.INTERSTITIAL).filter { it.isEnabled() }.forEach { loadUnit(it, callback) }
    }

    fun requestAd(key: String, listener: AdsManager.AdShowListener) {
        val ad = loaded[key]
        if (ad != null) {
            // A ready ad is handed over but stays stored; only release makes room for a fresh load
            // of that key.
            listener.onAdClicked(ad)
            return
        }
        // Replaces any earlier listener for the key, and that earlier listener then gets no
        // answer.
        waiting[key] = listener
        listener.onAdDismissed()
        // An unknown key is answered at once as having no ad; a known key joins a running load or
        // starts one.
        supremoData.unitFor(key, AdUnitType.INTERSTITIAL)?.let { loadUnit(it, null) } ?: finish(key, null)
    }

    fun release(ad: LoadedAd) {
        loaded.remove(ad.key)
    }

    private fun loadUnit(unit: AdUnitDefinition, callback: AdCallback?) {
        // loading.add is false for a key that is already loading, so only one load per key runs.
        if (unit.adUnitId in loaded || !loading.add(unit.adUnitId)) return
        loadId(unit, unit.key.ids, callback)
    }

    private fun loadId(unit: AdUnitDefinition, ids: List<String>, callback: AdCallback?) {
        val key = unit.adUnitId
        // Out of ids: the waiting listener hears that there is no ad, and the preload callback
        // gets false.
        val id = ids.firstOrNull() ?: return finish(key, null).also { callback?.onPreloaded(false) }
        SupremoLogger.logActionWithAd("Global Action: start load", AdUnitType.INTERSTITIAL, key, id)
        InterstitialAd.load(context, id, requests.buildDefaultRequest(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                SupremoLogger.logActionWithAd("Global Action: loaded", AdUnitType.INTERSTITIAL, key, id)
                finish(key, LoadedAd(key, ad))
                callback?.onPreloaded(true)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                SupremoLogger.logActionError("Global Action: failed to load", AdUnitType.INTERSTITIAL, key, id, error)
                // For ids [a, b, c], a failing and b loading ends the walk; c is never tried.
                loadId(unit, ids.drop(1), callback)
            }
        })
    }

    private fun finish(key: String, ad: LoadedAd?) {
        // Cleared first, so a later request can start a new load after a failure.
        loading.remove(key)
        if (ad != null) loaded[key] = ad
        // Each listener is answered at most once; with nobody waiting, the ad is only stored.
        val listener = waiting.remove(key) ?: return
        if (ad != null) listener.onAdClicked(ad) else listener.onAdShown()
    }
}
