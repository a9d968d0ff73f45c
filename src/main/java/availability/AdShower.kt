/*
 * hasAd looks up the interstitial unit for a placement key and reports it as available only when
 * the unit exists and is enabled, logging each answer along with the network state. canShow checks
 * separately that none of AdUtils, AdFormatProvider or OpenAdProvider reports an ad showing, and
 * that AdController has an instance.
 */
package availability

import android.content.Context
import app.ads.AdController
import app.ads.config.AdConfig
import adunit.AdUnitType
import app.ads.interstitial.AdUtils
import app.ads.reward.AdFormatProvider
import app.logging.AppRuntime
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import com.tordazo.supremo.supremo.units.open.OpenAdProvider

/**
 * Decides whether an interstitial may show: its placement exists and is enabled, and no other
 * full-screen ad is showing. Each decision is logged (logAvailability).
 */
class AdShower(private val context: Context, private val supremoData: AdConfig) {

    fun hasAd(key: String): Boolean {
        val unit = supremoData.unitFor(key, AdUnitType.INTERSTITIAL)
        val available = unit?.isEnabled() == true
        SupremoLogger.logAvailability(key, 100, available, AppRuntime.INSTANCE.isNetworkAvailable(context), available)
        return available
    }

    fun canShow(): Boolean =
        !AdUtils.isShowing() && !AdFormatProvider.isShowing() && !OpenAdProvider.isShowing() &&
            AdController.getInstance() != null
}
