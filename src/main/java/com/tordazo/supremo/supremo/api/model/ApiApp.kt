/*
 * Mirrors the JSON the ad-config server returns: an app-level timeout and consent settings, plus
 * placements that each name their type, the key the app looks them up by, and the ids to try.
 */
package com.tordazo.supremo.supremo.api.model

/**
 * The ad-config server's answer for an app: request timeout, consent settings and placements.
 * Gson fills it without constructors, so every field may be missing (null).
 */
data class ApiApp(
    val appId: String? = null,
    val timeout: Long? = null,
    val gdpr: Gdpr? = null,
    val units: List<AdUnit>? = null,
) {
    /**
     * Its enabled flag and timeout arrive separately from the app-level timeout above.
     */
    data class Gdpr(val enabled: Boolean? = null, val timeout: Long? = null)

    /** type: an AdUnitType name; key: the placement key the app asks for; ids: the network unit ids. */
    data class AdUnit(
        val type: String,
        val key: String,
        val ids: List<String>? = null,
        val backupIds: List<String>? = null,
        val interval: Int? = null,
        val priority: String? = null,
        val enabled: Boolean? = null,
    )
}
