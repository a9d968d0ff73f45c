/*
 * Lazy initializer that builds a new InterstitialShower on each invocation; AdsManager wraps it so
 * one shower is made per manager.
 */
package app.ads;

import app.ads.interstitial.InterstitialShower;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowerProvider extends Lambda implements Function0 {

    public static final ShowerProvider INSTANCE = new ShowerProvider();

    ShowerProvider() {
        super(0);
    }

    @Override
    public final InterstitialShower invoke() {
        return new InterstitialShower();
    }

}
