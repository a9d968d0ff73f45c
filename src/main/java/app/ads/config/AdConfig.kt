/*
 * Holds the placements that the ad units look up by key and format, with the network classes and a
 * load timeout. The companion keeps process-wide state: the shared consent settings, the default
 * timeout that new configs copy, and the blocked flag that every ad call checks first. adsDisabled
 * and isAnalyticsEnabled both follow that flag.
 */
package app.ads.config

import app.ads.SupremoAds
import app.logging.LoggerConfig
import adunit.AdUnitType

/**
 * The ad layer's config: the units by placement key, the network classes and the consent settings.
 * The builder fills one with its own units; a fetched config replaces it (ApiAppConverter). The
 * companion holds the process-wide switches: premium blocks every ad call.
 */
class AdConfig {
    /**
     * Takes the companion's object at construction. update() on it reaches every config, but a
     * later reassignment of Companion.settings reaches only configs built afterwards.
     */
    var settings: ConsentSettings = Companion.settings
    val adUnits: MutableList<AdUnitDefinition> = mutableListOf()
    val networks: MutableList<Class<*>> = mutableListOf()
    /**
     * Copied when the config is built, so setCacheTimeout changes only configs built after it.
     */
    var timeout: Long = defaultTimeout

    fun adUnits(): List<AdUnitDefinition> = adUnits

    fun appId(): String = SupremoAds.INSTANCE.appId

    fun timeoutMillis(): Long = timeout

    fun unitsFor(type: AdUnitType): List<AdUnitDefinition> = adUnits.filter { it.adType == type }

    /**
     * With no types any format matches; otherwise the first unit with this key whose format is
     * listed wins.
     */
    fun unitFor(key: String, vararg types: AdUnitType): AdUnitDefinition? =
        adUnits.firstOrNull { it.adUnitId == key && (types.isEmpty() || it.adType in types) }

    companion object {
        var settings = ConsentSettings()
        var defaultTimeout: Long = 5000L
            private set
        var isBlocked = false
            private set
        val adsDisabled: Boolean get() = isBlocked
        var isTrackingEnabled = true
        val isAnalyticsEnabled: Boolean get() = !isBlocked

        /** Mask 3: both logger flags follow the build's debug flag. */
        val loggerConfig: LoggerConfig get() = LoggerConfig(false, false, 3, null)

        fun setCacheTimeout(timeout: Long) {
            defaultTimeout = timeout
        }

        /** Fed the premium flag by the app: true blocks every ad; the callers' callbacks still run. */
        fun setDebugEnabled(enabled: Boolean) {
            isBlocked = enabled
        }
    }
}

/** Consent settings: whether the consent SDK is asked, and its per-session state. */
class ConsentSettings(
    private var enabled: Boolean = true,
    private var timeout: Long = 5000L,
) {
    /**
     * Volatile, so a session flag set on one thread is seen on others; enabled and timeout are
     * plain fields.
     */
    @Volatile
    private var sessionInit = false

    fun isEnabled() = enabled
    fun actionTimeout() = timeout
    fun isSessionInit() = sessionInit
    fun setSessionInit(value: Boolean) {
        sessionInit = value
    }

    /** Forces the consent debug geography on or off; null leaves it to the build. */
    fun gdprOverride(): Boolean? = null
    fun testDeviceId(): String? = null

    fun update(enabled: Boolean, timeout: Long) {
        this.enabled = enabled
        this.timeout = timeout
    }
}
