/*
 * Lazy initializer that builds a new AdLoader on each invocation; AdsManager wraps it so one
 * loader is made per manager.
 */
package app.ads;

import adunit.AdLoader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoaderProvider extends Lambda implements Function0 {

    public static final LoaderProvider INSTANCE = new LoaderProvider();

    LoaderProvider() {
        super(0);
    }

    @Override
    public final AdLoader invoke() {
        return new AdLoader();
    }

}
