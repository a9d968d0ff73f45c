/*
 * Loads native ads through a NativeAdRepository and binds them into the NativeAdView inside a
 * NativeAdUnitView. The Factory keeps only the most recently created controller. loadAndShow first
 * reports null, checks the global block flag, then checks the unit's enabled state in a
 * main-thread coroutine whose scope is handed to the caller, and then asks the repository for an
 * ad. An empty result retries, with a counter shared by all keys, and the fifth empty result in a
 * row hides the slot. The store and repository are built lazily on first use.
 */
package com.tordazo.supremo.supremo.units.native_ad

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import app.ads.config.AdConfig
import adunit.AdUnitType as AdType
import model.NativeAdModel
import app.ads.nativead.NativeAdProvider
import com.pelveno.new_fles.R
import store.AdStore

class NativeAdController private constructor(
    private val context: Context,
    private val supremoData: AdConfig
) : NativeAdProvider {

    /**
     * Each call to create replaces the stored instance, and getInstance returns null until create
     * has run once.
     */
    companion object Factory {
        private var instance: NativeAdController? = null

        fun create(context: Context, supremoData: AdConfig): NativeAdController {
            instance = NativeAdController(context, supremoData)
            return instance!!
        }

        fun getInstance(): NativeAdController? {
            return instance
        }
    }

    /**
     * Built from the same config as the repository's own store, but it is a separate AdStore
     * object held by this controller.
     */
    private val storeLazy: Lazy<AdStore> = lazy {
        AdStore(supremoData.unitsFor(AdType.NATIVE))
    }

    private val repositoryLazy: Lazy<NativeAdRepository> = lazy {
        NativeAdRepository(context, supremoData)
    }

    private val store: AdStore
        get() = storeLazy.value

    private val repository: NativeAdRepository
        get() = repositoryLazy.value

    /**
     * One counter for the whole controller, so empty results for different keys add to the same
     * count. It is reset on any ad that arrives and after the fifth empty result.
     */
    private var retryCount = 0

    override fun loadAndShow(
        adView: NativeAdUnitView,
        key: String,
        done: (NativeAd?) -> Unit,
        scopeLoadReturn: (CoroutineScope) -> Unit
    ) {

        // The caller always receives null first, and done may be called again later with a real ad
        // or with null.
        done(null)

        adView.updateVisibilityIfUnset()

        val type = AdType.NATIVE
        SupremoLogger.logActionDetails(
            "Action: call show",
            type,
            key
        )

        if (AdConfig.isBlocked) {
            SupremoLogger.logActionDetails(
                "Available: blocked (prem, emergency, not active)",
                type,
                key
            )
            done(null)
            return
        }

        //** Show Native Ad
        val job = Job()
        // Each call gets a fresh Job on the Main dispatcher, and the caller receives the scope,
        // for example to cancel it.
        val scope = CoroutineScope(Dispatchers.Main + job)
        scopeLoadReturn(scope)
        scope.launch {
            val unit = store.getUnit(key)

            if (unit == null) {
                SupremoLogger.logActionDetails(
                    "Available: Key Not Found",
                    AdType.NATIVE,
                    key
                )
                done(null)
                return@launch
            }

            if (!unit.isEnabled()) {
                SupremoLogger.logActionDetails(
                    "Available: blocked (prem, emergency, not active)",
                    AdType.NATIVE,
                    key
                )
                done(null)
                return@launch
            }

            SupremoLogger.logActionDetails(
                "Available: Unit enable",
                AdType.NATIVE,
                key
            )

            // The callback may run after this coroutine has finished, because the repository can
            // deliver it from its own load.
            repository.showAdByKey(key, object : NativeAdRepository.LoadCallback {
                override fun onAdReady(nativeModel: NativeAdModel) {
                    if (nativeModel.nativeAd != null) {
                        retryCount = 0
                        // runCatching discards any failure, such as a layout without
                        // R.id.adViewNative, and done is then not called with the ad.
                        runCatching {
                            val adViewNative: NativeAdView =
                                adView.findViewById(R.id.adViewNative)
                            showAdInView(adViewNative, nativeModel, done)
                        }
                    } else {
                        // Counts 1 to 4 retry. On the fifth empty result in a row the slot is
                        // hidden, null reported and the count started again.
                        retryCount++
                        if (retryCount < 5) {
                            // A retry re-enters loadAndShow, which calls done(null) again and
                            // hands the caller a new scope.
                            loadAndShow(adView, key, done, scopeLoadReturn)
                        } else {
                            retryCount = 0
                            done(null)
                            adView.setVisibilityItem(false)
                        }
                    }
                }
            })
        }
    }

    /**
     * Delegates to the repository's loadAll, which starts a load for every item in the
     * repository's store.
     */
    override fun destroy() {
        repository.loadAll()
    }

    /**
     * Uses findUnit rather than the getUnit used by loadAndShow. A null key or an unknown unit
     * gives false.
     */
    fun isAvailable(key: String?): Boolean {
        if (key == null) return false
        val unit = store.findUnit(key)
        return unit?.isEnabled() == true
    }

    /**
     * The order is to bind the views, report the ad to the caller, and then save the model to the
     * repository's store.
     */
    private fun showAdInView(
        view: NativeAdView,
        item: NativeAdModel,
        done: (NativeAd?) -> Unit
    ) {
        val nativeAd = item.nativeAd

        if (nativeAd != null) {
            SupremoLogger.logActionDetails(
                "Global Action: show",
                AdType.NATIVE,
                item.key
            )

            populateViews(nativeAd, view)
            done(nativeAd)
            repository.saveAd(item)
        } else {
            done(null)
        }
    }

    /**
     * Registers the child views as the ad's asset views and fills them. The empty catch means that
     * any failure leaves whatever was bound so far, and setNativeAd is skipped.
     */
    private fun populateViews(ad: NativeAd, view: NativeAdView) {
        try {
            val ctaView = view.findViewById<View>(R.id.adsignage_call_to_action)
            val advertiserView = view.findViewById<TextView?>(R.id.adsignage_advertiser)
            val headlineView = view.findViewById<View>(R.id.adsignage_headline)
            val bodyView = view.findViewById<View>(R.id.adsignage_body)
            val iconView = view.findViewById<View>(R.id.adsignage_icon)
            val mediaView = view.findViewById<MediaView?>(R.id.adsignage_media)
            val ratingBar = view.findViewById<RatingBar?>(R.id.adsignage_rating)

            advertiserView?.text = ad.advertiser

            view.callToActionView = ctaView
            view.headlineView = headlineView
            view.bodyView = bodyView
            view.imageView = iconView
            if (mediaView != null) {
                view.mediaView = mediaView
                view.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            }

            if (ratingBar != null) {
                view.starRatingView = ratingBar
            }

            (view.headlineView as TextView).text = ad.headline

            // A missing body uses INVISIBLE, so its space stays in the layout, while missing
            // images below use GONE.
            if (ad.body == null) {
                view.bodyView?.visibility = View.INVISIBLE
            } else {
                view.bodyView?.visibility = View.VISIBLE
                (view.bodyView as TextView).text = ad.body
            }

            // Only the first image is shown, in the view registered as imageView. That view comes
            // from the icon id.
            if (ad.images.size == 0) {
                view.imageView?.visibility = View.GONE
            } else {
                (view.imageView as ImageView).setImageDrawable(ad.images[0].drawable)
                (view.imageView as ImageView).clipToOutline = true
                view.imageView?.visibility = View.VISIBLE
            }

            if (ad.starRating == null) {
                ratingBar?.visibility = View.INVISIBLE
            } else {
                // starRating is non-null in this branch, and ratingBar may still be absent from
                // the layout.
                ratingBar?.rating = ad.starRating!!.toFloat()
                ratingBar?.visibility = View.VISIBLE
            }
            // Called last, after every asset view has been assigned to the NativeAdView.
            view.setNativeAd(ad)
        } catch (ex: Exception) {
        }
    }
}
