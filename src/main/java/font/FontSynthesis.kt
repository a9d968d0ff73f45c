/*
 * Wraps any int unchecked; Default has all sixteen low bits set, so the weight and style flags are
 * both on.
 */
package font

// Flags of what may be synthesized when a font lacks it (as Compose's FontSynthesis: 1 weight, 2 style).
class FontSynthesis private constructor(val value: Int) {
    companion object {
        // Compose's FontSynthesis.All
        val Default = 0xffff

        @JvmStatic
        fun fromValue(value: Int) = FontSynthesis(value)
    }
}
