/*
 * Pairs a subpixel flag with an integer hinting mode. Default turns subpixel positioning off and
 * uses hinting, and modes are compared as plain integers.
 */
package style

// How text moves on screen (as Compose's TextMotion): subpixel positioning and the hinting mode.
class PaintStyle(val isSubpixel: Boolean, val hintingMode: Int) {
    companion object {
        // Compose's TextMotion.Static
        val Default = PaintStyle(false, HintingMode.Hinted)
    }

    // As Compose's TextMotion.Linearity
    class HintingMode private constructor() {
        companion object {
            val Linear = 1
            val Hinted = 2
            val Unhinted = 3

            @JvmStatic
            fun areEqual(a: Int, b: Int) = a == b
        }
    }
}
