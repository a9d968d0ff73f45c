/*
 * Writes the config's placements to private preferences as one JSON string under one key. Each
 * placement becomes a map of its format name, key, unit ids and enable flag, and a later save
 * replaces the earlier one.
 */
package app.ads.storage

import android.content.Context
import app.ads.config.AdConfig
import com.google.gson.Gson

/** Keeps the last fetched ad config (its placements) in preferences, as JSON. */
class ConfigStorage(context: Context) {
    private val preferences = context.getSharedPreferences("SUPREMO_CONFIG", Context.MODE_PRIVATE)

    fun save(config: AdConfig) {
        // apply() writes in the background, so the call returns before the data is on disk;
        // enableShowing, priority and strategy are not kept.
        preferences.edit().putString(KEY, Gson().toJson(config.adUnits().map { it.describe() })).apply()
    }

    private fun app.ads.config.AdUnitDefinition.describe() =
        mapOf("type" to adType.name, "key" to adUnitId, "ids" to key.ids, "enabled" to adUnitEnable)

    private companion object {
        const val KEY = "last_config"
    }
}
