/*
 * Holds style values and resolves four packed longs against the default mask at construction.
 * Alpha is derived from the packed colour. Every other value is stored as it was passed.
 */
package textmodel

import android.os.LocaleList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import color.ColorUtils
import font.FontStyle
import font.FontSynthesis
import kotlin.jvm.internal.DefaultConstructorMarker
import style.BaselineShift
import style.TextGeometricTransform
import unit.TextUnitUtils

// A text style's values (as Compose's SpanStyle); colours and text units are packed longs. Java callers
// pass the mask of Kotlin's default arguments: a set bit gives a packed long its Unspecified default
// (the other defaults are null, which the callers pass).
class TextStyleData(
    color: Long, fontSize: Long, val fontWeight: FontWeight?, val fontStyle: FontStyle?,
    val fontSynthesis: FontSynthesis?, val fontFamily: FontFamily?, val fontFeatureSettings: String?,
    letterSpacing: Long, val baselineShift: BaselineShift?, val geometricTransform: TextGeometricTransform?,
    val localeList: LocaleList?, background: Long, val textDecoration: TextDecoration?, val shadow: Shadow?,
    platformStyle: PlatformSpanStyle?, val drawStyle: DrawStyle?, mask: Int, marker: DefaultConstructorMarker?
) {
    /**
     * Bit 0x1 is the colour parameter's bit; e.g. mask 0x3 makes both colour and font size
     * Unspecified, whatever values were passed.
     */
    val color = if (mask and 0x1 != 0) ColorUtils.Unspecified else color
    val fontSize = if (mask and 0x2 != 0) TextUnitUtils.Unspecified else fontSize
    /**
     * Bit 0x80 matches letterSpacing, the eighth parameter; bit 0x800 below matches background,
     * the twelfth.
     */
    val letterSpacing = if (mask and 0x80 != 0) TextUnitUtils.Unspecified else letterSpacing
    val background = if (mask and 0x800 != 0) ColorUtils.Unspecified else background

    // Made from a colour, the style paints with no brush, at the colour's alpha
    val brush: ShaderBrush? get() = null
    /**
     * An Unspecified colour gives NaN, which tells "no colour" apart from transparent. Any other
     * value is read as a Compose Color, and its alpha channel is returned.
     */
    val alpha: Float get() = if (color == ColorUtils.Unspecified) Float.NaN else Color(color.toULong()).alpha
}
