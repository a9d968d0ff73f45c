/*
 * Pairs a placement key with its loaded interstitial; fullScreen always returns that ad.
 */
package adunit

import com.google.android.gms.ads.interstitial.InterstitialAd

/** A loaded full-screen ad of a placement, ready to show. */
class LoadedAd(val key: String, private val ad: InterstitialAd) {
    fun fullScreen(): InterstitialAd? = ad
}
