/*
 * Wraps a Compose Density built from the density and the font scale, and reads a packed long's
 * unit and value to convert it. Any unit other than sp fails the check with IllegalStateException.
 */
package unit

import androidx.compose.ui.unit.sp

// Turns sp text units into pixels through Compose's Density, whose TextUnit members Java cannot call.
class Density(density: Float, fontScale: Float) {
    private val density = androidx.compose.ui.unit.Density(density, fontScale)

    fun toPx(textUnit: Long): Float {
        check(TextUnitType.areEqual(TextUnitUtils.getType(textUnit), TextUnitType.Sp)) { "Only Sp can convert to Px" }
        // E.g. 16 sp at density 2 and font scale 1 gives 32 pixels.
        return with(density) { TextUnitUtils.getValue(textUnit).sp.toPx() }
    }
}
