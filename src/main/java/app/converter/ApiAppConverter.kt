/*
 * Builds a fresh AdConfig from a server answer. Settings and networks come from the base config,
 * while the timeout, consent values and ad units come from the answer, each with a fallback when
 * absent.
 */
package app.converter

import app.ads.config.AdConfig
import adunit.AdPriority
import app.ads.config.AdUnitDefinition
import app.ads.config.AdUnitKey
import adunit.AdUnitType
import adunit.AdFillMode
import com.tordazo.supremo.supremo.api.model.ApiApp

/**
 * Turns the server's answer into the layer's config: its placements replace the builder's, the
 * builder's networks and consent settings stay. Units of an unknown type are skipped.
 */
class ApiAppConverter(private val apiModel: ApiApp, private val supremoData: AdConfig) {

    fun build(): AdConfig {
        val config = AdConfig()
        config.settings = supremoData.settings
        config.networks.addAll(supremoData.networks)
        // A server timeout wins; when it is null, the base config's timeoutMillis is used.
        config.timeout = apiModel.timeout ?: supremoData.timeoutMillis()
        // Consent values apply only when the answer has a gdpr block; a null enabled counts as
        // true, and a null timeout keeps the current action timeout.
        apiModel.gdpr?.let { config.settings.update(it.enabled ?: true, it.timeout ?: config.settings.actionTimeout()) }
        // A unit whose type matches no AdUnitType name exactly is skipped; a null or unmatched
        // priority becomes MEDIUM.
        apiModel.units.orEmpty().forEach { unit ->
            val type = AdUnitType.values().firstOrNull { it.name == unit.type } ?: return@forEach
            val priority = AdPriority.values().firstOrNull { it.name == unit.priority } ?: AdPriority.MEDIUM
            // A missing interval defaults to 10 and a missing enabled flag to true; the strategy
            // is always FULL.
            config.adUnits.add(
                AdUnitDefinition(
                    adType = type,
                    key = AdUnitKey.create(unit.ids.orEmpty(), unit.backupIds.orEmpty(), type, unit.key, priority),
                    adUnitId = unit.key,
                    intervalSequence = unit.interval ?: 10,
                    adUnitStrategy = AdFillMode.FULL,
                    adUnitPriority = priority,
                    adUnitEnable = unit.enabled ?: true,
                    enableShowing = true,
                )
            )
        }
        return config
    }
}
