/*
 * The default showRewardAd shows nothing and reports no reward. The companion's volatile flag says
 * whether a rewarded ad is on screen; RewardAdController sets it around each show.
 */
package app.ads.reward

import android.app.Activity

/** Rewarded ad calls; the action gets whether the reward was earned. */
interface AdFormatProvider {
    fun showRewardAd(activity: Activity, key: String, action: (Boolean) -> Unit) {
        action(false)
    }

    companion object {
        @Volatile
        private var showing = false

        fun isShowing() = showing

        fun setShowing(value: Boolean) {
            showing = value
        }
    }
}
