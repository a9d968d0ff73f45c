/*
 * Exposes two Compose colours as raw long bits; areEqual compares such values bit for bit.
 */
package color

import androidx.compose.ui.graphics.Color

// Colours are Compose's Color bits as a long.
class ColorUtils private constructor() {
    companion object {
        val Unspecified = Color.Unspecified.value.toLong()
        val Transparent = Color.Transparent.value.toLong()

        @JvmStatic
        fun areEqual(a: Long, b: Long) = a == b
    }
}
