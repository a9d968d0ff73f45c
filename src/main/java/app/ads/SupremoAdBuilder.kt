/*
 * Collects ad unit definitions and network classes into an AdConfig, then on build initializes the
 * Mobile Ads SDK, fetches the remote config and constructs an AdController from it. Progress is
 * published through SupremoAds.state: PROGRESS on build, then DONE or EXCEPTION once the API call
 * answers. The action given to setInitAction receives true when the remote config arrives and
 * false when the request fails. In both cases the ad units are still created, from the remote
 * config or from the locally added definitions respectively.
 */
package app.ads

import android.content.Context
import app.ads.banner.BannerAdUnit
import app.ads.config.AdConfig
import adunit.AdPriority
import app.ads.config.AdStatus
import app.ads.config.AdUnitDefinition
import app.ads.config.AdUnitKey
import adunit.AdUnitType
import adunit.AdFillMode as CatchStrategy
import app.ads.interstitial.InterstitialManager
import app.ads.reward.RewardAdController
import app.ads.storage.ConfigStorage
import app.api.ApiClient
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import app.ads.SupremoAds.INSTANCE as SupremoAds
import com.tordazo.supremo.supremo.units.native_ad.NativeAdController
import com.tordazo.supremo.supremo.units.open.OpenAdUnitImp
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import kotlinx.coroutines.launch

class SupremoAdBuilder internal constructor(private val context: Context) : AdUnitConfigBuilder {
    /**
     * Defaults to a no-op so both API callbacks can invoke it unconditionally when no action was
     * set.
     */
    private var initAction: (Boolean) -> Unit = DefaultAction
    private val supremoData: AdConfig = AdConfig()

    init {
        // The settings reference is taken once at construction; reassigning SupremoAds.settings
        // later does not change this builder's config.
        supremoData.settings = SupremoAds.settings
    }

    private object DefaultAction : (Boolean) -> Unit {
        override fun invoke(success: Boolean) = Unit
    }

    override fun build() {
        SupremoAds.state.value = AdStatus.PROGRESS
        // All remaining work runs from the initialization callback, so the API request and unit
        // creation start only after MobileAds completes initialization.
        MobileAds.initialize(context) {
            onInitialized(it)
        }
    }

    override fun addAdUnitFull(
        adUnitType: AdUnitType,
        keyAd: String,
        interval: Int,
        priority: AdPriority,
        catchStrategy: CatchStrategy,
        vararg defaultId: String,
    ): SupremoAdBuilder {
        // The same default ID list is passed as both of AdUnitKey.create's first two arguments;
        // with no IDs given, it is empty. Every unit added here starts enabled and showable.
        val keys = defaultId.toList()
        val key = AdUnitKey.create(keys, keys, adUnitType, keyAd, priority)
        this.supremoData.adUnits.add(
            AdUnitDefinition(
                adType = adUnitType,
                key = key,
                adUnitId = keyAd,
                intervalSequence = interval,
                adUnitStrategy = catchStrategy,
                adUnitPriority = priority,
                adUnitEnable = true,
                enableShowing = true
            )
        )
        return this
    }

    override fun addNetworks(vararg clazz: Class<*>): SupremoAdBuilder {
        this.supremoData.networks.addAll(clazz)
        return this
    }

    override fun setCacheTimeout(cacheTimeout: Long): SupremoAdBuilder {
        // Called on the AdConfig type rather than on this builder's supremoData instance.
        AdConfig.setCacheTimeout(cacheTimeout)
        return this
    }

    fun setInitAction(action: (Boolean) -> Unit): SupremoAdBuilder {
        this.initAction = action
        return this
    }

    private fun onInitialized(status: InitializationStatus) {
        SupremoLogger.logGeneral("Admob SDK initialized $status")
        val statuses = status.adapterStatusMap
        // Writes one log line for each adapter in the SDK's status map.
        for (type in statuses.keys) {
            val adapterStatus = statuses[type]
            val message = String.format(
                "Adapter name: %s, State: %s, Description: %s, Latency: %d",
                type,
                adapterStatus?.initializationState,
                adapterStatus!!.description,
                adapterStatus.latency
            )
            SupremoLogger.logGeneral(message)
        }
        // The client starts from the locally built config; its success callback hands back the
        // config to use instead.
        val apiRequest: ApiClient = ApiClient(this.context, this.supremoData)
        apiRequest.requestApi(object : ApiClient.CallBack {
            override fun onSuccess(supremoData: AdConfig) {
                kotlinx.coroutines.CoroutineScope(
                    kotlinx.coroutines.Dispatchers.Main + kotlinx.coroutines.SupervisorJob()
                )
                    .launch {
                        // The returned controller is not kept here; its constructor registers it
                        // as AdController's companion instance.
                        this@SupremoAdBuilder.createUnitsFor(
                            this@SupremoAdBuilder.context,
                            supremoData
                        )
                        AdReportTracker().submitReports()
                        // Only the successful path persists the config; the failure path below
                        // builds units from the local definitions and saves nothing.
                        ConfigStorage(this@SupremoAdBuilder.context).save(supremoData)
                        // The init action runs before the state becomes DONE, so code inside it
                        // still observes PROGRESS.
                        this@SupremoAdBuilder.initAction(true)
                        SupremoAds.state.value = AdStatus.DONE
                    }
            }

            override fun onFailure(exception: String) {
                kotlinx.coroutines.CoroutineScope(
                    kotlinx.coroutines.Dispatchers.Main + kotlinx.coroutines.SupervisorJob()
                )
                    .launch {
                        this@SupremoAdBuilder.createUnitsFor(
                            this@SupremoAdBuilder.context,
                            this@SupremoAdBuilder.supremoData
                        )
                        AdReportTracker().submitReports()
                        this@SupremoAdBuilder.initAction(false)
                        SupremoAds.state.value = AdStatus.EXCEPTION
                    }
            }
        })
    }

    private fun createUnitsFor(context: Context, supremoData: AdConfig): AdController {
        // The native ad controller receives the application context, while the other units get the
        // context passed in; each controller also gets a new ConsentManager.
        return AdController(
            supremoData,
            context,
            inter = InterstitialManager(context, supremoData),
            native = NativeAdController.Factory.create(context.applicationContext, supremoData),
            banner = BannerAdUnit(supremoData),
            openAd = OpenAdUnitImp(context, supremoData),
            rewardAd = RewardAdController(context, supremoData),
            gdpr = ConsentManager(context)
        )
    }
}
