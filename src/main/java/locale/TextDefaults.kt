/*
 * Returns the device's locale list, looked up again on every read of Default.
 */
package locale

import android.os.LocaleList

class TextDefaults private constructor() {
    companion object {
        // The device's current locales (as Compose's LocaleList.current)
        val Default: LocaleList get() = LocaleList.getDefault()
    }
}
