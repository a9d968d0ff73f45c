package app.mydocs.ui;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import app.ads.SupremoAds;
import app.binding.FrameBinding;

/**
 * Hosts a banner ad inside a list item; the ad is requested 200 ms after the
 * holder is created.
 */
public final class BannerAdViewHolder extends RecyclerView.ViewHolder {
    private final FrameBinding binding;
    private final Activity activity;

    public BannerAdViewHolder(FrameBinding binding, Activity activity) {
        super(binding.getRoot());
        this.binding = binding;
        this.activity = activity;
        // The ad request is posted once, when the holder is created, not on each bind. Reusing the
        // holder for another position does not request a new ad.
        binding.banner.postDelayed(() -> showBannerAd(this), 200);
    }

    private static void showBannerAd(BannerAdViewHolder holder) {
        SupremoAds.INSTANCE.showBannerAd(
                holder.activity,
                holder.binding.banner,
                "YOUR_BANNER_PLACEMENT_ID",
                shown -> Unit.INSTANCE);
    }
}
