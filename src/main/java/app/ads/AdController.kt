/*
 * Combines the interstitial, native, banner, open and reward ad units behind one facade,
 * forwarding native, banner and open-ad calls by Kotlin delegation and reward calls to the reward
 * controller. Construction registers the object as the companion's instance and starts two serial
 * jobs. Showing an interstitial cancels both jobs and resets them once the show callback fires.
 * The companion also holds a shared coroutine scope and a lazily built AdData.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.ads.banner.BannerProvider
import app.ads.config.AdConfig
import app.ads.config.AdData
import app.ads.dispatch.SerialDispatcher
import app.ads.dispatch.launchSerial
import app.ads.factory.SerialFactory
import app.ads.interstitial.AdUtils
import app.ads.interstitial.InterstitialManager
import app.ads.nativead.NativeAdProvider
import app.ads.reward.AdFormatProvider
import app.ads.reward.RewardAdController
import com.tordazo.supremo.supremo.units.open.OpenAdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AdController(
    private val supremoData: AdConfig,
    private val context: Context,
    private val gdpr: ConsentManager,
    private val inter: InterstitialManager,
    private val native: NativeAdProvider,
    private val banner: BannerProvider,
    private val openAd: OpenAdProvider,
    private val rewardAd: RewardAdController,
) : AdUtils,
    NativeAdProvider by native,
    BannerProvider by banner,
    OpenAdProvider by openAd,
    AdFormatProvider {

    /**
     * Each dispatcher gets its own SupervisorJob, which keeps the native and reward queues
     * independent of each other.
     */
    private val nativeDispatcher = SerialDispatcher(SupervisorJob(), SerialFactory())
    private val rewardDispatcher = SerialDispatcher(SupervisorJob(), SerialFactory())
    private val nativeScope = CoroutineScope(Dispatchers.Main + nativeDispatcher)
    private val rewardScope = CoroutineScope(Dispatchers.Main + rewardDispatcher)
    private var interJob: SerialDispatcher? = null
    private var rewardJob: SerialDispatcher? = null

    init {
        // This assignment runs before either job is launched, so getInstance returns this
        // controller while they run; a controller constructed later replaces it.
        instance = this
        rewardJob = rewardScope.launchSerial {
            inter.preload(interJob)
        }
        // While this block runs, the companion scope is the block's own scope. It is swapped for a
        // fresh Main scope only after the native, reward and open-ad steps finish, in that order.
        interJob = nativeScope.launchSerial {
            Companion.scope = this
            native.releaseNativeAd()
            rewardAd.initJobs()
            openAd.releaseOpenAd()
            Companion.scope = createScope()
        }
    }

    fun getContext() = this.context

    fun getGdpr() = gdpr

    fun getSupremoData() = supremoData

    override fun loadInterstitial(
        activity: Activity, keyAd: String,
        timeout: Long, actionShow: (Boolean) -> Unit
    ) {
        // Unlike showInterstitial, this passes the serial job through and neither cancels nor
        // resets the queues.
        inter.showAdWithCallback(activity, keyAd, timeout, interJob, actionShow)
    }

    override fun showInterstitial(
        activity: Activity, keyAd: String,
        timeout: Long, actionShow: (Boolean) -> Unit
    ) {
        // Both queues stay cancelled for the whole show and are reset only in the completion
        // callback, after the caller's action has run.
        interJob?.cancel()
        rewardJob?.cancel()

        inter.showAd(activity, keyAd, timeout) { state ->
            actionShow(state)
            interJob?.reset()
            rewardJob?.reset()
        }
    }

    override fun showRewardAd(
        activity: Activity, key: String,
        action: (Boolean) -> Unit
    ) {
        rewardAd.showRewardAd(activity, key, action)
    }

    companion object {
        /**
         * Built on the first getData call and shared by every controller.
         */
        private val lazyData = lazy { AdData() }
        private var scope: CoroutineScope = createScope()
        private var instance: AdController? = null

        fun getData() = lazyData.value

        fun getScope() = scope

        fun getInstance() = instance

        fun setScope(value: CoroutineScope) {
            scope = value
        }

        private fun createScope(): CoroutineScope {
            return CoroutineScope(Dispatchers.Main + SupervisorJob())
        }
    }
}
