/*
 * Sets a paint's text locales to a whole locale list in one call.
 */
package app.text

import android.os.LocaleList
import paint.TextPaintCompat

// As Compose's LocaleListHelperMethods.
object PaintLocaleHelper {
    fun applyLocaleList(paint: TextPaintCompat, localeList: LocaleList) {
        paint.textLocales = localeList
    }
}
