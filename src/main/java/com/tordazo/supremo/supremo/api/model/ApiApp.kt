package com.tordazo.supremo.supremo.api.model

/** The ad-config server's answer for an app: request timeout, consent settings and placements. */
data class ApiApp(
    val appId: String? = null,
    val timeout: Long? = null,
    val gdpr: Gdpr? = null,
    val units: List<AdUnit>? = null,
) {
    data class Gdpr(val enabled: Boolean = true, val timeout: Long = 5000L)

    /** type: an AdUnitType name; key: the placement key the app asks for; ids: the network unit ids. */
    data class AdUnit(
        val type: String,
        val key: String,
        val ids: List<String> = emptyList(),
        val backupIds: List<String> = emptyList(),
        val interval: Int = 10,
        val priority: String = "MEDIUM",
        val enabled: Boolean = true,
    )
}
