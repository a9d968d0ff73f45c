/*
 * Each apply method copies one Compose text attribute onto this TextPaint. Colour and brush both
 * write the shader, so whichever runs last decides what fills the glyphs: applyColor clears it,
 * and applyBrush replaces or clears it.
 */
package paint

import android.graphics.Paint
import android.text.TextPaint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.asComposePaint
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import app.text.TextStyleApplier
import brush.BrushUtils
import kotlin.math.roundToInt

// A TextPaint that takes Compose's text values (as Compose's AndroidTextPaint); colours are packed longs.
// A null value leaves the paint as it was.
class TextPaintCompat : TextPaint() {
    // An unspecified colour leaves the colour as it was
    fun applyColor(color: Long) {
        val value = Color(color.toULong())
        if (value.isSpecified) {
            this.color = value.toArgb()
            // A set shader would paint over the solid colour, so it is dropped.
            shader = null
        }
    }

    // The shader is made only for a known size; the alpha goes with a brush
    fun applyBrush(brush: ShaderBrush?, size: Long, alpha: Float) {
        shader = if (brush == null || size == BrushUtils.Default) null else brush.createShader(Size(unpackFloat1(size), unpackFloat2(size)))
        // Example: alpha 0.5 gives 127.5, rounded to 128. Values outside 0 to 1 are clamped first,
        // and NaN leaves the paint's alpha as it was.
        if (brush != null && !alpha.isNaN()) this.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
    }

    fun applyShadow(shadow: Shadow?) {
        if (shadow == null) return
        // Shadow.None clears the layer; any other shadow replaces it.
        if (shadow == Shadow.None) clearShadowLayer()
        else setShadowLayer(TextStyleApplier.nonZero(shadow.blurRadius), shadow.offset.x, shadow.offset.y, shadow.color.toArgb())
    }

    fun applyDecoration(decoration: TextDecoration?) {
        if (decoration == null) return
        // Both flags are reassigned, so a decoration of Underline alone also turns strikethrough
        // off.
        isUnderlineText = TextDecoration.Underline in decoration
        isStrikeThruText = TextDecoration.LineThrough in decoration
    }

    fun applyDrawStyle(drawStyle: DrawStyle?) {
        when (drawStyle) {
            null -> {}
            Fill -> style = Paint.Style.FILL
            is Stroke -> asComposePaint().apply {
                style = PaintingStyle.Stroke
                strokeWidth = drawStyle.width
                strokeMiterLimit = drawStyle.miter
                strokeJoin = drawStyle.join
                strokeCap = drawStyle.cap
                pathEffect = drawStyle.pathEffect
            }
        }
    }
}
