package app.ads;

import adunit.AdLoader;
import adunit.LoadedAd;

import app.ads.interstitial.InterstitialShower;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AdsManager {
    private final Lazy adLoader$delegate;
    private final Lazy requestBuilder$delegate;
    private final Lazy adShower$delegate;

    public interface AdShowListener {
        void onAdClicked(LoadedAd loadedAd);

        void onAdDismissed();

        void onAdShown();
    }

    public interface AdListener {

        void onAdClosed();

        void onAdFailed();

        void onAdLoaded(LoadedAd ad);
    }

    public AdsManager() {
        this.requestBuilder$delegate = LazyKt.lazy(RequestBuilderProvider.INSTANCE);
        this.adLoader$delegate = LazyKt.lazy(LoaderProvider.INSTANCE);
        this.adShower$delegate = LazyKt.lazy(ShowerProvider.INSTANCE);
    }

    public final AdRequestFactory getRequestBuilder() {
        return (AdRequestFactory) this.requestBuilder$delegate.getValue();
    }

    public final AdLoader getAdLoader() {
        return (AdLoader) this.adLoader$delegate.getValue();
    }

    public final InterstitialShower getAdShower() {
        return (InterstitialShower) this.adShower$delegate.getValue();
    }
}
