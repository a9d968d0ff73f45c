/*
 * Decides whether to show the rate prompt from two stored values and records what happened. A
 * caller asks shouldShow, then calls onShown once the dialog appears, and calls setRated when the
 * user rates.
 */
package rating

import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * When the rate dialog may appear in rate-only mode: never once the user has rated; otherwise
 * only when unlocked and not yet shown, so after a close or a dislike the caller's next action
 * runs instead. Kept in the app's preferences.
 */
class RateUsManager private constructor() {

    companion object {
        private const val KEY_RATED = "rated"
        private const val KEY_SHOWN = "shown"

        /**
         * Resolved through Koin's global context on every access, so Koin must be started before
         * any of these calls.
         */
        private val preferences
            get() = GlobalContext.get().get<Context>().getSharedPreferences("rate_us", Context.MODE_PRIVATE)

        fun shouldShow(unlocked: Boolean): Boolean {
            val prefs = preferences
            if (prefs.getBoolean(KEY_RATED, false)) return false
            // Any nonzero count blocks the prompt, so it appears at most once; e.g. after one
            // onShown the count is 1 and this returns false even when unlocked.
            return unlocked && prefs.getInt(KEY_SHOWN, 0) == 0
        }

        fun onShown() {
            val prefs = preferences
            prefs.edit().putInt(KEY_SHOWN, prefs.getInt(KEY_SHOWN, 0) + 1).apply()
        }

        fun setRated(rated: Boolean) {
            preferences.edit().putBoolean(KEY_RATED, rated).apply()
        }
    }
}
