/*
 * Exposes a Koin container. Companion.getSpec ignores its provider argument and returns the
 * container held by Koin's default global context.
 */
package app.provider;

import org.koin.core.Koin;

import org.koin.mp.KoinPlatformTools;

public interface SpecProvider {
    public Koin getSpec();
    public static abstract class Companion {
        public static Koin getSpec(SpecProvider provider) {
            return KoinPlatformTools.INSTANCE.defaultContext().get();
        }
    }
}
