/*
 * Declares a fluent builder for ad unit configuration: every add method returns the builder for
 * chaining, and build ends the chain. Implementers must supply addAdUnitFull, addNetworks,
 * setCacheTimeout and build. The three shorter add methods are defaults that forward to
 * BuilderDefaults, which calls addAdUnitFull with the missing arguments filled in.
 */
package app.ads;

import java.util.Arrays;

import adunit.AdFillMode;
import adunit.AdPriority;
import adunit.AdUnitType;

public interface AdUnitConfigBuilder {
    default AdUnitConfigBuilder addAdUnit(AdUnitType adUnitType, String keyAd, String... defaultId) { return BuilderDefaults.addAdUnit(this, adUnitType, keyAd, defaultId); }

    default AdUnitConfigBuilder addAdUnitWithInterval(AdUnitType adUnitType, String keyAd, int interval, String... defaultId) { return BuilderDefaults.addAdUnitWithInterval(this, adUnitType, keyAd, interval, defaultId); }

    default AdUnitConfigBuilder addAdUnitWithPriority(AdUnitType adUnitType, String keyAd, AdPriority adPriority, String... defaultId) { return BuilderDefaults.addAdUnitWithPriority(this, adUnitType, keyAd, adPriority, defaultId); }

    /**
     * The one add method that takes every setting, and each shorthand ends here, so implementing
     * it covers them all.
     */
    AdUnitConfigBuilder addAdUnitFull(AdUnitType adUnitType, String keyAd, int interval, AdPriority adPriority, AdFillMode adFillMode, String... defaultId);

    AdUnitConfigBuilder addNetworks(Class<?>... networks);

    AdUnitConfigBuilder setCacheTimeout(long timeout);

    void build();


    // Shorthands that fill in interval 10, MEDIUM priority and FULL fill mode where not given
    public abstract class BuilderDefaults {
        public static AdUnitConfigBuilder addAdUnitWithInterval(AdUnitConfigBuilder builder, AdUnitType adUnitType, String keyAd, int interval, String... defaultId) {
            // Arrays.copyOf hands the builder a fresh array of the default ids, so later changes
            // to the caller's varargs array do not reach it. A null array throws
            // NullPointerException on length.
            return builder.addAdUnitFull(adUnitType, keyAd, interval, AdPriority.MEDIUM, AdFillMode.FULL, Arrays.copyOf(defaultId, defaultId.length));
        }

        public static AdUnitConfigBuilder addAdUnitWithPriority(AdUnitConfigBuilder builder, AdUnitType adUnitType, String keyAd, AdPriority adPriority, String... defaultId) {
            // Example: priority p with ids "a" and "b" becomes addAdUnitFull(type, key, 10, p,
            // FULL, a copy of ["a", "b"]).
            return builder.addAdUnitFull(adUnitType, keyAd, 10, adPriority, AdFillMode.FULL, Arrays.copyOf(defaultId, defaultId.length));
        }

        public static AdUnitConfigBuilder addAdUnit(AdUnitConfigBuilder builder, AdUnitType adUnitType, String keyAd, String... defaultId) {
            return builder.addAdUnitFull(adUnitType, keyAd, 10, AdPriority.MEDIUM, AdFillMode.FULL, Arrays.copyOf(defaultId, defaultId.length));
        }
    }
}
