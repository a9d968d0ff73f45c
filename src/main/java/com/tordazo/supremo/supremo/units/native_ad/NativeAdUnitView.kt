/*
 * Shows a native ad inside a ConstraintLayout that inflates a chosen layout once. The constructor
 * reads XML attributes, subscribes to AppLifecycle.eventHistory and sets visibility. Loads start
 * on attach, on the first global layout pass, or from loadAd and reloadAd. A load goes through the
 * NativeAdController singleton when one exists and through SupremoAds.loadNativeAd otherwise; both
 * results destroy the previous ad, keep the new one and run the pending callback once. When the
 * hosting activity stops, the view cancels its load scope, destroys the ad and stops listening.
 */
package com.tordazo.supremo.supremo.units.native_ad

import app.ads.SupremoAds.INSTANCE as SupremoAds
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.pelveno.new_fles.R
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import v2.ActivityEvent
import v2.EventType
import app.ads.config.AdConfig

open class NativeAdUnitView : ConstraintLayout {

    private var onLoaded: (() -> Unit)? = null

    /**
     * Holds the scope handed back by the latest load; each new one cancels the previous before
     * replacing it.
     */
    private var loadJob: CoroutineScope? = null
    private var nativeAd: NativeAd? = null

    private var adUnitId: String? = null

    /**
     * A value of 1 hides with INVISIBLE and 2 hides with GONE; any other value leaves visibility
     * as it is.
     */
    var visibilityStrategy = 0
    /**
     * True whenever a controller answered, even when it reported the unit unavailable.
     */
    private var adAvailable = false

    private var layoutId = 0

    private var autoLoading = true

    private var inflatedView: View? = null

    private val attributeSet: AttributeSet?

    private val lifecycleListener = Observer<ActivityEvent> { event ->
        onLifecycleEvent(event)
    }

    private fun onLifecycleEvent(event: ActivityEvent) {
        when (event.eventType) {
            // Only ON_STOP acts; every other event is ignored.
            EventType.ON_STOP -> releaseAd(event)
            else -> {}
        }
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayout()
    }

    private fun onGlobalLayout() {
        if (autoLoading) {
            // Loads once per attach: a load fills the view and lays it out again, so staying
            // registered would load on every pass.
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            loadAdInternal()
        }
    }

    // Walks through context wrappers until an Activity is found and compares its class name
    private fun Context.matchesActivity(activityName: String): Boolean {
        // A context that is neither an Activity nor a ContextWrapper fails the cast, and the catch
        // turns that into false.
        return try {
            if (this is Activity) {
                (this as? Activity)?.javaClass?.name == activityName
            } else {
                (this as ContextWrapper).baseContext.matchesActivity(activityName)
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun releaseAd(event: ActivityEvent) {
        try {
            // Events name an activity class, so a stop of any other activity class leaves this
            // view alone.
            if (context.matchesActivity(event.activityName)) {
                loadJob?.cancel()
                loadJob = null

                viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                nativeAd?.destroy()

                // Observing starts only in the constructor, so after this the view gets no further
                // events, even if it is attached again.
                AppLifecycle.eventHistory.removeObserver(lifecycleListener)

            }
        } catch (e :Exception) {
            e.printStackTrace()
        }
    }


    private fun runPendingCallback(ad: NativeAd?) {
        // A null ad leaves the callback pending for a later load.
        if (ad == null) return
        onLoaded?.invoke()
        onLoaded = null
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        // The attribute set must be stored before getAttribute reads it; observeForever delivers
        // the latest recorded event at once, so an ON_STOP already recorded for this activity
        // class releases immediately.
        this.attributeSet = attrs
        registerLifecycle()
        getAttribute()
        setVisibilityItem()
    }

    private fun getAttribute() {
        val typed = context.obtainStyledAttributes(attributeSet, R.styleable.NativeView)
        // Without attributes the defaults are strategy 2, layout 0 and auto-loading on; the unit
        // id is replaced only when the attribute is set.
        visibilityStrategy = typed.getInt(R.styleable.NativeView_visibilityStrategy, 2)
        layoutId = typed.getResourceId(R.styleable.NativeView_layout, 0)
        autoLoading = typed.getBoolean(R.styleable.NativeView_loadAutomatically, true)
        val unitId = typed.getString(R.styleable.NativeView_adUnitKey)
        unitId?.let {
            adUnitId = it
        }
    }

    private fun loadAdIfUncached() {
        if (NativeAdController.getInstance() == null) {
            adUnitId?.let { unitId ->
                SupremoAds.loadNativeAd(
                    this,
                    unitId,
                    onLoadedCall = { ad ->
                        nativeAd?.destroy()
                        nativeAd = ad
                        runPendingCallback(ad)
                    },
                    onCancelCall = {
                        loadJob?.cancel()
                        loadJob = it
                    }
                )
            }
        }
    }

    private fun registerLifecycle() {
        AppLifecycle.eventHistory.observeForever(lifecycleListener)
    }

    open fun loadAd(adUnitName: String, onLoadedCall: () -> Unit) {
        onLoaded = onLoadedCall
        adUnitId = adUnitName
        reloadAd(onLoadedCall)
    }

    open fun reloadAd(onLoadedCall: () -> Unit) {
        // A null screen state lets only the ads flag and availability decide visibility before
        // loading.
        setVisibilityItem(null)
        loadAdInternal(onLoadedCall)
    }

    private fun loadAdInternal(onLoadedCall: () -> Unit = {}) {
        onLoaded = onLoadedCall
        if (inflatedView == null) {
            // Inflating with this as the root adds the layout as a child, and later loads reuse
            // it.
            inflatedView = View.inflate(context, layoutId, this)
        }

        if (adUnitId != null) {
            NativeAdController.getInstance()?.loadAndShow(
                this,
                adUnitId!!,
                done = { ad ->
                    nativeAd?.destroy()
                    nativeAd = ad
                    runPendingCallback(ad)
                },
                scopeLoadReturn = {
                    loadJob?.cancel()
                    loadJob = it
                }
            )
            // This loads only when no controller exists, the case in which the call above did
            // nothing.
            loadAdIfUncached()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoLoading) {
            loadAdInternal { }
        }
        // Removing before adding keeps a single registration across repeated attaches.
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun setAutoLoading(autoLoading: Boolean) {
        this.autoLoading = autoLoading
    }

    open fun setLayout(layout: Int) {
        layoutId = layout
    }

    fun setVisibilityItem(isScreenHidden: Boolean? = null) {
        // Null here means no controller exists.
        val isAvailable = NativeAdController.getInstance()?.isAvailable(adUnitId)
        adAvailable = isAvailable != null
        when (visibilityStrategy) {
            1 -> {
                // With ads enabled and the unit available, an explicit false hides the view while
                // null or true shows it; for example, strategy 2 with availability false sets
                // GONE.
                visibility =
                    if (AdConfig.adsDisabled || isAvailable != true || isScreenHidden == false)
                        View.INVISIBLE else View.VISIBLE
            }

            2 -> {
                visibility =
                    if (AdConfig.adsDisabled || isAvailable != true || isScreenHidden == false)
                        View.GONE else View.VISIBLE
            }
        }
    }

    fun updateVisibilityIfUnset() {
        // Re-evaluates only while no controller has answered.
        if (!adAvailable) {
            setVisibilityItem()
        }
    }
}
