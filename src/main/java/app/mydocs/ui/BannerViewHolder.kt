/*
 * Loads an inline banner ad into a list row's frame 200 ms after showBanner is called, then sizes
 * the frame from the load result.
 */
package app.mydocs.ui

import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.SupremoAds.INSTANCE as AdsManager
import app.binding.FrameLayoutBinding
import app.ui.extensions.dpToPx

class BannerViewHolder(
    binding: FrameLayoutBinding,
    private val activity: Activity
) : RecyclerView.ViewHolder(binding.root) {

    private val frameLayout: FrameLayout = binding.root

    fun showBanner() {
        itemView.postDelayed({
            AdsManager.loadBannerAd(
                activity = activity,
                parent = frameLayout,
                adUnitId = "YOUR_INLINE_BANNER_AD_UNIT_ID",
            ) {
                val params = frameLayout.layoutParams
                // A true result gives the row 280 dp; false shrinks it to 0 so no blank gap stays
                // in the list.
                params.height = if (it) 280.dpToPx() else 0
                frameLayout.layoutParams = params
            }
        }, 200L)
    }
}
