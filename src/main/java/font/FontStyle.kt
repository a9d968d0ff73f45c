/*
 * Wraps any int as a style; fromValue never checks or caches it.
 */
package font

// Upright (0) or italic (1), as Compose's FontStyle.
class FontStyle private constructor(val value: Int) {
    companion object {
        val Normal = 0

        @JvmStatic
        fun fromValue(value: Int) = FontStyle(value)
    }
}
