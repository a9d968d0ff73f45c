/*
 * Declares the banner calls as defaults that forward in two loops: loadBanner to showBannerAd and
 * back, and showBanner to loadBannerAd and back. An implementer must override one method of each
 * loop for a call to end; BannerAdUnit overrides loadBanner and showBanner.
 */
package app.ads.banner

import android.app.Activity
import android.widget.FrameLayout

/**
 * Banner calls. The facade (SupremoAds) overrides showBannerAd/loadBannerAd, the banner unit
 * (BannerAdUnit) loadBanner/showBanner; each pair passes on to the other.
 */
interface BannerProvider {
    fun loadBanner(activity: Activity, parent: FrameLayout, adUnitId: String, onShow: (Boolean) -> Unit = {}) {
        showBannerAd(activity, parent, adUnitId, onShow)
    }

    fun showBanner(activity: Activity, parent: FrameLayout, adUnitId: String, onShow: (Boolean) -> Unit = {}) {
        loadBannerAd(activity, parent, adUnitId, onShow)
    }

    fun showBannerAd(activity: Activity, parent: FrameLayout, adUnitId: String, onShow: (Boolean) -> Unit = {}) {
        loadBanner(activity, parent, adUnitId, onShow)
    }

    fun loadBannerAd(activity: Activity, parent: FrameLayout, adUnitId: String, onShow: (Boolean) -> Unit = {}) {
        showBanner(activity, parent, adUnitId, onShow)
    }

    /**
     * For callers that don't need to know whether a banner showed.
     */
    fun showDefaultBanner(activity: Activity, parent: FrameLayout, adUnitId: String) {
        showBanner(activity, parent, adUnitId) {}
    }
}

enum class CollapsibleDirection { TOP, BOTTOM }
