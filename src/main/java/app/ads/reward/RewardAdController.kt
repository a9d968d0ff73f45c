/*
 * Keeps at most one ready rewarded ad per placement key in loaded. A show request takes the ready
 * ad out of the map, or loads one by walking the placement's unit ids. It then shows the ad and
 * reports the reward once the ad closes or fails to show. After every show, initJobs runs again
 * and refills the placement that was just emptied; the blocked flag is checked before anything
 * else.
 */
package app.ads.reward

import android.app.Activity
import android.content.Context
import app.ads.AdRequestFactory
import app.ads.config.AdConfig
import app.ads.config.AdUnitDefinition
import adunit.AdUnitType
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Rewarded ads: initJobs preloads one per placement; showRewardAd shows the placement's ad (loading
 * it first when none is ready) and tells the action whether the reward was earned. With ads
 * blocked (premium) the action gets true at once.
 */
class RewardAdController(private val context: Context, private val supremoData: AdConfig) : AdFormatProvider {
    /**
     * An ad is removed when it is shown, so each ad is shown once.
     */
    private val loaded = mutableMapOf<String, RewardedAd>()
    private val requests = AdRequestFactory()

    fun initJobs() {
        // Skips keys that already hold an ad; a walk that fails on every id stores nothing.
        supremoData.unitsFor(AdUnitType.REWARD).filter { it.isEnabled() }.forEach { unit ->
            if (unit.adUnitId !in loaded) load(unit, unit.key.ids) { ad -> ad?.let { loaded[unit.adUnitId] = it } }
        }
    }

    override fun showRewardAd(activity: Activity, key: String, action: (Boolean) -> Unit) {
        SupremoLogger.logActionDetails("Action: call show", AdUnitType.REWARD, key)
        // Premium users get the reward without seeing an ad.
        if (AdConfig.isBlocked) return action(true)
        val unit = supremoData.unitFor(key, AdUnitType.REWARD)
        if (unit == null || !unit.isEnabled()) return action(false)
        // Taking the ad out means a second request made at once loads its own ad instead of
        // sharing this one.
        val ready = loaded.remove(key)
        // With nothing ready, the ad is loaded on demand, and null after all ids answers false.
        if (ready != null) show(activity, key, ready, action)
        else load(unit, unit.key.ids) { ad -> if (ad == null) action(false) else show(activity, key, ad, action) }
    }

    private fun show(activity: Activity, key: String, ad: RewardedAd, action: (Boolean) -> Unit) {
        // Set by the reward callback while the ad shows and read only when it closes, so closing
        // before the reward reports false.
        var earned = false
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                AdFormatProvider.setShowing(true)
                SupremoLogger.logActionDetails("Global Action: show", AdUnitType.REWARD, key)
            }

            override fun onAdDismissedFullScreenContent() {
                AdFormatProvider.setShowing(false)
                // The action runs before initJobs, so it gets the result before preloading starts.
                action(earned)
                initJobs()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                AdFormatProvider.setShowing(false)
                // A show failure reports no reward and still preloads the next ad.
                action(false)
                initJobs()
            }
        })
        ad.show(activity) { earned = true }
    }

    private fun load(unit: AdUnitDefinition, ids: List<String>, done: (RewardedAd?) -> Unit) {
        val key = unit.adUnitId
        // Empty ids end the walk with null; for ids [a, b], a failing and then b loading gives b's
        // ad.
        val id = ids.firstOrNull() ?: return done(null)
        SupremoLogger.logActionWithAd("Global Action: start load", AdUnitType.REWARD, key, id)
        RewardedAd.load(context, id, requests.buildDefaultRequest(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                SupremoLogger.logActionWithAd("Global Action: loaded", AdUnitType.REWARD, key, id)
                done(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                SupremoLogger.logActionError("Global Action: failed to load", AdUnitType.REWARD, key, id, error)
                load(unit, ids.drop(1), done)
            }
        })
    }
}
