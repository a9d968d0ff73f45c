/*
 * Requests native ads from Google Mobile Ads with AdLoader inside the scope from AdController,
 * keeps models in an AdStore, and hands one model to a show callback. showAdByKey uses a stored
 * item that already holds an ad, or else starts loads for every model in the unit's group and
 * forwards the first result. It then calls loadAll whichever path was taken. Load tracking goes
 * through the inherited adLoader and adShower, and requests are built by the inherited
 * requestBuilder.
 */
package com.tordazo.supremo.supremo.units.native_ad

import android.content.Context
import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.launch
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import app.logging.MicroUnits
import app.ads.AdController
import app.ads.AdsManager
import app.ads.config.AdConfig
import model.AdLoadListener
import adunit.AdUnitType as AdType
import app.ads.config.AdUnitDefinition as AdUnit
import model.NativeAdModel
import store.AdStore

class NativeAdRepository(
    val context: Context,
    val supremoData: AdConfig
) : AdsManager() {

    private val storeLazy: Lazy<AdStore> = lazy {
        AdStore(supremoData.unitsFor(AdType.NATIVE))
    }
    private val store: AdStore
        get() = storeLazy.value

    fun interface LoadCallback {
        fun onAdReady(nativeModel: NativeAdModel)
    }

    /**
     * Starts loadNative for every item in the store. The default callback ignores the results.
     */
    fun loadAll(actionLoad: (NativeAdModel, Boolean) -> Unit = { _, _ -> }) {
        store.items.forEach { unit ->
            loadNative(unit, object : AdLoadListener {
                override fun onResult(nativeModel: NativeAdModel, success: Boolean) {
                    actionLoad(nativeModel, success)
                }
            })
        }
    }

    fun showAdByKey(key: String, loadCallback: LoadCallback) {
        // The callback is set to null after its first use, so only one result reaches the caller.
        // With a group of three models, whichever load reports first, success or failure, is
        // delivered, and the other two are dropped.
        var callback: LoadCallback? = loadCallback
        val item = store.findItem(key)

        val unit = store.getUnit(key)

        // With no unit, the method returns before loadAll, and the callback is never invoked.
        if (unit == null) {
            SupremoLogger.logActionDetails(
                "Available: Key Not Found",
                AdType.NATIVE,
                key
            )
            return
        }

        if (item == null || item.nativeAd == null) {
            loadAllNatives(unit) { adItem, _ ->
                callback?.onAdReady(adItem)
                callback = null
            }
        } else {
            callback?.onAdReady(item)
            callback = null
        }

        // Runs after both branches, including a cache hit, so each show also starts loads for
        // every stored item.
        loadAll()
    }

    fun saveAd(nativeModel: NativeAdModel) {
        store.save(nativeModel)
    }

    private fun loadAllNatives(unit: AdUnit, actionLoad: (NativeAdModel, Boolean) -> Unit) {
        //try load all native units
        unit.group.list.forEach { nativeModel ->
            loadNative(nativeModel, object : AdLoadListener {
                override fun onResult(nativeModel: NativeAdModel, success: Boolean) {
                    actionLoad(nativeModel, success)
                }
            })
        }
    }

    /**
     * The listener is registered with adLoader before the isLoaded check, so it is attached even
     * when no new request is made.
     */
    private fun loadNative(item: NativeAdModel, listener: AdLoadListener?) {
        AdController.getScope().launch {
            listener?.let { adLoader.load(item, it) }
            if (adShower.isLoaded(item)) return@launch

            SupremoLogger.logActionWithAd(
                "Global Action: start load",
                AdType.NATIVE,
                item.key,
                item.unitId
            )

            // The item is marked as loading before the request is built, and it is cleared in both
            // the success branch and the failure branch through onLoadFinished.
            adShower.markLoading(item)

            val loader = AdLoader.Builder(context, item.unitId)
                .forNativeAd { nativeAd ->
                    SupremoLogger.logActionWithAd(
                        "Global Action: loaded",
                        AdType.NATIVE,
                        item.key,
                        item.unitId
                    )
                    // On success the ad gets a paid-event listener and is stored on the model, and
                    // the model is removed from the store before listeners get true.
                    item.nativeAd = attachImpressionTracker(nativeAd)
                    store.remove(item)
                    adLoader.notifyResult(item, true)
                    adShower.onLoadFinished(item)
                }
                .withAdListener(
                    object : com.google.android.gms.ads.AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            SupremoLogger.logActionError(
                                "Global Action: failed to load",
                                AdType.NATIVE,
                                item.key,
                                item.unitId,
                                adError
                            )
                            // A failed load leaves nativeAd null, and a model with a null ad makes
                            // NativeAdController count a retry.
                            item.nativeAd = null
                            store.remove(item)
                            adLoader.notifyResult(item, false)
                            adShower.onLoadFinished(item)
                        }
                    }
                ).build()

            loader.loadAd(requestBuilder.buildDefaultRequest())
        }
    }

    /**
     * Returns the same NativeAd object with a paid-event listener attached. Each paid event is
     * converted from micros by MicroUnits and logged as a custom event, unless tracking is turned
     * off at that moment.
     */
    private fun attachImpressionTracker(ad: NativeAd): NativeAd {
        ad.setOnPaidEventListener {
            if (!AdConfig.isTrackingEnabled) return@setOnPaidEventListener
            val value = it.valueMicros
            val currency = it.currencyCode
            SupremoLogger.logFirebaseEvent(
                "ad_impression_custom",
                bundleOf(
                    "value" to MicroUnits.microsToUnits(value),
                    "currency" to currency
                )
            )
        }
        return ad
    }

}
