/*
 * Shows a banner for a placement key. loadBanner finds the placement among banner and
 * collapsible-banner units and checks that it may show; load then creates an AdView for the first
 * unit id. A failed id destroys its view and the next id is tried, and the id that loads replaces
 * whatever the container held. onShow gets true once an ad is added, and false when the placement
 * may not show or every id failed; showBanner goes the same way.
 */
package app.ads.banner

import android.app.Activity
import android.widget.FrameLayout
import app.ads.AdRequestFactory
import app.ads.config.AdConfig
import adunit.AdUnitType
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Banners: loads the placement's banner into the container, trying its unit ids in turn, and tells
 * onShow whether one is showing. Blocked ads, unknown or disabled placements report false.
 */
class BannerAdUnit(private val supremoData: AdConfig) : BannerProvider {
    private val requests = AdRequestFactory()

    override fun loadBanner(activity: Activity, parent: FrameLayout, adUnitId: String, onShow: (Boolean) -> Unit) {
        val unit = supremoData.unitFor(adUnitId, AdUnitType.BANNER, AdUnitType.BANNER_COLLAPSIBLE)
        SupremoLogger.logActionDetails("Action: call show", unit?.adType ?: AdUnitType.BANNER, adUnitId)
        // Each of these checks answers false without any request, so a finishing activity never
        // gets a new view.
        if (AdConfig.isBlocked || unit == null || !unit.isEnabled() || activity.isFinishing) {
            onShow(false)
            return
        }
        load(activity, parent, unit.adType, adUnitId, unit.key.ids, onShow)
    }

    override fun showBanner(activity: Activity, parent: FrameLayout, adUnitId: String, onShow: (Boolean) -> Unit) =
        loadBanner(activity, parent, adUnitId, onShow)

    private fun load(
        activity: Activity, parent: FrameLayout, type: AdUnitType, key: String, ids: List<String>,
        onShow: (Boolean) -> Unit,
    ) {
        // An empty id list answers false; for ids [a, b], a failing and then b loading gives one
        // onShow(true).
        val id = ids.firstOrNull() ?: return onShow(false)
        val adView = AdView(activity)
        adView.setAdUnitId(id)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                SupremoLogger.logActionWithAd("Global Action: loaded", type, key, id)
                // Clears the container first, so an earlier banner is replaced, not stacked.
                parent.removeAllViews()
                parent.addView(adView)
                SupremoLogger.logActionWithAd("Global Action: show", type, key, id)
                onShow(true)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                SupremoLogger.logActionError("Global Action: failed to load", type, key, id, error)
                // Destroys the failed view before retrying with the remaining ids.
                adView.destroy()
                load(activity, parent, type, key, ids.drop(1), onShow)
            }
        })
        SupremoLogger.logActionWithAd("Global Action: start load", type, key, id)
        // The request is built for this unit's format with the collapsible edge at the bottom.
        adView.loadAd(requests.buildRequest(type, CollapsibleDirection.BOTTOM))
    }
}
