/*
 * Lazy initializer that builds a new AdRequestFactory on each invocation; AdsManager wraps it so
 * one factory is made per manager.
 */
package app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RequestBuilderProvider extends Lambda implements Function0 {

    public static final RequestBuilderProvider INSTANCE = new RequestBuilderProvider();

    RequestBuilderProvider() {
        super(0);
    }

    @Override
    public final AdRequestFactory invoke() {
        return new AdRequestFactory();
    }

}
