/*
 * Shows interstitial ads on request and reports each outcome to the caller through the actionShow
 * Boolean. showInternal skips work when AdConfig.isBlocked is set and reports false at once when
 * the shower has no ad for the key. Otherwise it asks the loader for the ad and starts a timeout
 * coroutine that races the listener callbacks. A per-call cancelled flag, the single dialog field
 * and the scope's child jobs are shared between the listener and the timeout. After a full-screen
 * ad is dismissed or fails, the ad is released and preload runs again.
 */
package app.ads.interstitial

import android.app.Activity
import android.content.Context
import app.ads.AdsManager
import app.logging.SupremoLogger.INSTANCE as SupremoLogger
import availability.AdShower
import callbacks.AdCallback
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import dialogs.LoadingDialog
import v2.ActivityEvent as AppEvent
import v2.EventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.config.AdConfig
import adunit.AdUnitType as AdType
import adunit.LoadedAd as GmsAd

class InterstitialManager(
    private val context: Context,
    private val supremoData: AdConfig
) : AdUtils {
    /**
     * Holds at most one loading dialog; dismissDialog clears it, and the lifecycle observer also
     * clears it when its host activity stops.
     */
    private var dialog: LoadingDialog? = null
    private val loader by lazy { AdLoader(context, supremoData) }
    private val shower by lazy { AdShower(context, supremoData) }
    /**
     * The only children of this scope are timeout jobs, so cancelChildren here means cancelling
     * the pending timeout.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val defaultTimeout = AdConfig.defaultTimeout

    init {
        observeLifecycle()
    }

    private fun dismissDialog() {
        dialog?.cancelCallback(null)
        dialog?.dismiss()
        dialog = null
    }

    private fun dismissIfSameActivity(event: AppEvent) {
        // Dialogs are matched by host activity class name, so a stop of any instance of that
        // activity class dismisses the dialog.
        if (event.activityName == dialog?.hostActivity?.javaClass?.name) {
            dismissDialog()
        }
    }

    private fun handleStopEvent(event: AppEvent) {
        if (event.eventType == EventType.ON_STOP) {
            dismissIfSameActivity(event)
        }
    }

    private fun observeLifecycle() {
        // Registered once per manager from init; every event is seen, but handleStopEvent acts
        // only on ON_STOP.
        AppLifecycle.eventHistory.observeForever { handleStopEvent(it) }
    }

    /**
     * When the delay ends first, the job reports false on the main thread, runs onTimeout and
     * dismisses the dialog.
     */
    private fun scheduleTimeout(callback: (Boolean) -> Unit, timeout: Long, onTimeout: () -> Unit): Job {
        return scope.launch {
            AdUtils.setShowing(false)
            delay(timeout)
            withContext(Dispatchers.Main) {
                SupremoLogger.logActionDetails("Action timeOut", AdType.INTERSTITIAL, timeout.toString())
                callback(false)
                onTimeout()
                dismissDialog()
            }
        }
    }

    // Cancels any pending timeout before scheduling a new one.
    private fun launchTimeout(callback: (Boolean) -> Unit, timeout: Long, onTimeout: () -> Unit) {
        // Cancels every child of the scope, so at most one timeout from this manager stays
        // pending.
        scope.coroutineContext.cancelChildren()
        scheduleTimeout(callback, timeout, onTimeout)
    }

    private fun showInternal(
        keyAd: String,
        activity: Activity,
        actionShow: (Boolean) -> Unit,
        showLoader: Boolean,
        timeout: Long,
        callback: AdCallback?
    ) {
        // -1 selects the configured default and 0 becomes 100 ms; for example, a timeout of 0
        // reports false after about 100 ms unless the ad shows first.
        @Suppress("NAME_SHADOWING") val timeout = when (timeout) {
            -1L -> defaultTimeout
            0L -> 100L
            else -> timeout
        }
        SupremoLogger.logActionDetails("Action: call show", AdType.INTERSTITIAL, keyAd)

        if (AdConfig.isBlocked) {
            SupremoLogger.logActionDetails("Available: blocked (prem, emergency, not active)", AdType.INTERSTITIAL, keyAd)
            // When blocked, the caller gets true without any load or timeout.
            actionShow(true)
            return
        }

        if (shower.hasAd(keyAd)) {
            // Set only by the timeout; later listener callbacks check it and do nothing more once
            // the call has timed out.
            var cancelled = false
            loader.requestAd(keyAd, object : AdsManager.AdShowListener {
                override fun onAdShown() {
                    if (cancelled) return
                    dismissDialog()
                    // A shown ad stops the timeout so it cannot report false later.
                    scope.coroutineContext.cancelChildren()
                    actionShow(false)
                }

                override fun onAdDismissed() {
                    dismissDialog()
                    // The dialog is dismissed before the cancelled check, so even a late callback
                    // removes it.
                    if (cancelled) return
                    SupremoLogger.logActionDetails("Action: loaded not found", AdType.INTERSTITIAL, keyAd)
                    // A new loading dialog needs showLoader and an activity that is not finishing.
                    if (showLoader && !activity.isFinishing) {
                        dialog = LoadingDialog(activity).apply { show() }
                    }
                }

                override fun onAdClicked(adGms: GmsAd) {
                    dismissDialog()
                    if (cancelled) return

                    // The callback is set before show, so no full-screen event is missed.
                    adGms.fullScreen()?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            dismissDialog()
                            AdUtils.setShowing(false)
                            // After the user closes the ad, the caller gets true, then the ad is
                            // released and the next one is preloaded with the same callback.
                            actionShow(true)
                            loader.release(adGms)
                            preload(callback)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            dismissDialog()
                            AdUtils.setShowing(false)
                            // A show failure stops the timeout and reports false in its place.
                            scope.coroutineContext.cancelChildren()
                            actionShow(false)
                            loader.release(adGms)
                            preload(callback)
                        }

                        override fun onAdShowedFullScreenContent() {
                            // The timeout is cancelled first, so it cannot fire while the ad is on
                            // screen.
                            scope.coroutineContext.cancelChildren()
                            super.onAdShowedFullScreenContent()
                            dismissDialog()
                            SupremoLogger.logActionDetails("Global Action: show", AdType.INTERSTITIAL, keyAd)
                            AdUtils.setShowing(true)
                        }
                    })
                    // If canShow is false, nothing is shown, and the timeout later reports false.
                    if (shower.canShow()) {
                        adGms.fullScreen()?.show(activity)
                    }
                }
            })

            // onTimeout sets cancelled to true.
            launchTimeout(actionShow, timeout) { cancelled = true }
        } else {
            // No ad for this key: the caller gets false straight away.
            AdUtils.setShowing(false)
            dismissDialog()
            actionShow(false)
        }
    }

    fun preload(callback: AdCallback?) {
        loader.load(callback)
    }

    override fun showAd(activity: Activity, keyAd: String, timeout: Long, actionShow: (Boolean) -> Unit) {
        showInternal(keyAd, activity, actionShow, showLoader = true, timeout, null)
    }

    fun showAdWithCallback(
        activity: Activity,
        keyAd: String,
        timeout: Long,
        callback: AdCallback?,
        actionShow: (Boolean) -> Unit
    ) {
        showInternal(keyAd, activity, actionShow, showLoader = true, timeout, callback)
    }

    override fun showAdNoFallback(activity: Activity, keyAd: String, timeout: Long, actionShow: (Boolean) -> Unit) {
        // Same as showAd, except that no loading dialog is shown while waiting.
        showInternal(keyAd, activity, actionShow, showLoader = false, timeout, null)
    }

}
