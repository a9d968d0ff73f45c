/*
 * Stores a dark-mode flag in its own preferences file and pushes it to AppCompat's default night
 * mode. On a toggle the flag is written before it is applied, so a manager made later starts in
 * the same mode.
 */
package theme

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * Light or dark mode for the whole app, kept in preferences and applied when the manager is made
 * (a Koin single, first asked for by the main screen) and on each toggle.
 */
class ThemeManager(context: Context) {

    private val preferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE)

    init {
        apply(isDarkMode())
    }

    /**
     * A missing value reads as false, so the app starts in light mode.
     */
    fun isDarkMode(): Boolean = preferences.getBoolean(KEY_DARK_MODE, false)

    fun toggleTheme() {
        val dark = !isDarkMode()
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so
        // isDarkMode sees the new mode immediately.
        preferences.edit().putBoolean(KEY_DARK_MODE, dark).apply()
        apply(dark)
    }

    private fun apply(dark: Boolean) {
        AppCompatDelegate.setDefaultNightMode(
            if (dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    private companion object {
        const val KEY_DARK_MODE = "dark_mode"
    }
}
