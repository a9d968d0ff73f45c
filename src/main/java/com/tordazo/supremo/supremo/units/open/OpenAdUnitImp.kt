/*
 * Loads at most one app-open ad at a time and tries to show it on every onStart from the app
 * lifecycle. Before an ad is shown it is removed from the field, and its dismiss or show-failure
 * callback starts the next load, so after the first releaseOpenAd the load and show cycle keeps
 * itself going. skipCounter is shared state: onOpenAdEvent adds skips to it, and each onStart uses
 * one of them up.
 */
package com.tordazo.supremo.supremo.units.open

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ads.AdRequestFactory
import app.ads.config.AdConfig
import adunit.AdUnitType
import app.ads.interstitial.AdUtils
import app.ads.reward.AdFormatProvider
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import v2.AppLifecycleListener

/**
 * App-open ads: releaseOpenAd preloads the first open placement's ad; when the app comes back to
 * the foreground it is shown over the top activity, unless another full-screen ad is showing or a
 * skip was asked for (onOpenAdEvent, before leaving for a purchase, picker or permission screen).
 */
class OpenAdUnitImp(private val context: Context, private val supremoData: AdConfig) : OpenAdProvider {
    /**
     * Reuses the existing AppLifecycle when there is one, so the listener below is set on it.
     */
    private val lifecycle = AppLifecycle.instance ?: AppLifecycle(context)
    private val requests = AdRequestFactory()
    private var ad: AppOpenAd? = null
    private var skipCounter = 0
    private var loading = false

    init {
        // Each onStart of the app lifecycle starts a show attempt.
        lifecycle.setListener(object : AppLifecycleListener {
            override fun onStart(owner: LifecycleOwner) = showIfAvailable()
        })
    }

    override fun releaseOpenAd() {
        // Only the first enabled OPEN unit and its first id are used, and the call does nothing
        // when there is neither.
        val unit = supremoData.unitsFor(AdUnitType.OPEN).firstOrNull { it.isEnabled() } ?: return
        val id = unit.key.ids.firstOrNull() ?: return
        // Prevents a second load while an ad is cached or a load is running; the callbacks clear
        // the loading flag.
        if (ad != null || loading) return
        loading = true
        SupremoLogger.logActionWithAd("Global Action: start load", AdUnitType.OPEN, unit.adUnitId, id)
        AppOpenAd.load(context, id, requests.buildDefaultRequest(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(loaded: AppOpenAd) {
                loading = false
                SupremoLogger.logActionWithAd("Global Action: loaded", AdUnitType.OPEN, unit.adUnitId, id)
                ad = loaded
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loading = false
                SupremoLogger.logActionError("Global Action: failed to load", AdUnitType.OPEN, unit.adUnitId, id, error)
            }
        })
    }

    override fun onOpenAdEvent(skip: Int) {
        // Skips add up: two calls with 1 leave 2, so the next two returns to the foreground show
        // nothing.
        skipCounter += skip
    }

    private fun showIfAvailable() {
        // Each onStart uses up one pending skip even when no ad is loaded, so skips count returns
        // to the foreground, not ads.
        val checkSkipCounter = skipCounter <= 0
        if (!checkSkipCounter) skipCounter--
        val activity = lifecycle.getTopActivity()
        val loaded = ad
        val result = checkSkipCounter && !AdUtils.isShowing() && !AdFormatProvider.isShowing() &&
            !OpenAdProvider.isShowing() && !AdConfig.isBlocked && activity != null && loaded != null
        SupremoLogger.logOpenAdAvailability(!AdUtils.isShowing(), !AdFormatProvider.isShowing(), activity != null,
            checkSkipCounter, AdConfig.isBlocked, result)
        if (!result) return
        // Cleared before showing, so the same ad is never shown twice and the callbacks below can
        // load a new one.
        ad = null
        loaded!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() = OpenAdProvider.setShowing(true)

            override fun onAdDismissedFullScreenContent() {
                OpenAdProvider.setShowing(false)
                // Loading right away means an ad can be ready by the next return to the
                // foreground.
                releaseOpenAd()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                OpenAdProvider.setShowing(false)
                releaseOpenAd()
            }
        })
        // activity and loaded are non-null here because result required both.
        loaded.show(activity!!)
    }
}
