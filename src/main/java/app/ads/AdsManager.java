/*
 * Base class that gives each manager one ad request factory, one ad loader and one interstitial
 * shower. Each is created by its provider the first time its getter runs and is reused after that.
 * It also declares the listener interfaces for ad show and ad load events.
 */
package app.ads;

import adunit.AdLoader;
import adunit.LoadedAd;

import app.ads.interstitial.InterstitialShower;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AdsManager {
    private final Lazy adLoaderLazy;
    private final Lazy requestBuilderLazy;
    private final Lazy adShowerLazy;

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
        // Each lazy gets a shared provider singleton, and nothing is constructed at this point.
        this.requestBuilderLazy = LazyKt.lazy(RequestBuilderProvider.INSTANCE);
        this.adLoaderLazy = LazyKt.lazy(LoaderProvider.INSTANCE);
        this.adShowerLazy = LazyKt.lazy(ShowerProvider.INSTANCE);
    }

    public final AdRequestFactory getRequestBuilder() {
        return (AdRequestFactory) this.requestBuilderLazy.getValue();
    }

    public final AdLoader getAdLoader() {
        return (AdLoader) this.adLoaderLazy.getValue();
    }

    public final InterstitialShower getAdShower() {
        return (InterstitialShower) this.adShowerLazy.getValue();
    }
}
