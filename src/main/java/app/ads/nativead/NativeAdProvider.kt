/*
 * Gives the native ad calls as defaults: loadNativeAd and loadAndShow forward to each other, so an
 * implementer must override one of them for a load to end. releaseNativeAd goes through destroy,
 * whose default does nothing.
 */
package app.ads.nativead

import com.google.android.gms.ads.nativead.NativeAd
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView
import kotlinx.coroutines.CoroutineScope

/**
 * Native ad calls. The facade (SupremoAds) overrides loadNativeAd, the native controller
 * loadAndShow/destroy; release is destroy, which preloads the next ads.
 */
interface NativeAdProvider {
    fun loadNativeAd(
        nativeAd: NativeAdUnitView, key: String,
        onLoadedCall: (NativeAd?) -> Unit, onCancelCall: (CoroutineScope) -> Unit,
    ) {
        loadAndShow(nativeAd, key, onLoadedCall, onCancelCall)
    }

    fun loadAndShow(
        adView: NativeAdUnitView, key: String,
        done: (NativeAd?) -> Unit, scopeLoadReturn: (CoroutineScope) -> Unit,
    ) {
        loadNativeAd(adView, key, done, scopeLoadReturn)
    }

    fun releaseNativeAd() {
        destroy()
    }

    fun destroy() {}
}
