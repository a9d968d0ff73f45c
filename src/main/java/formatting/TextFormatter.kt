/*
 * Puts prefix before the filled-in template and lays two typeface spans over the result: the
 * regular face across the whole text and the highlight face across exactly the inserted
 * characters.
 */
package formatting

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.core.content.res.ResourcesCompat

/**
 * Builds a message from a template with one `%s`: the whole text in the regular font and the
 * inserted value in the highlight font.
 */
object TextFormatter {

    fun format(
        context: Context,
        regularFontRes: Int,
        highlightFontRes: Int,
        prefix: String,
        template: String,
        value: String,
    ): SpannableStringBuilder {
        val at = template.indexOf("%s")
        // Only the first %s is replaced, literally; without one, the value is appended after a
        // space. Examples: prefix "A: ", template "Got %s new" and value "12" give "A: Got 12 new"
        // with start 3 + 4 = 7; template "Saved" and value "3" give "Saved 3" with start 0 + 5 + 1
        // = 6.
        val text = if (at >= 0) template.replaceFirst("%s", value) else "$template $value"
        val start = prefix.length + if (at >= 0) at else template.length + 1
        val result = SpannableStringBuilder(prefix + text)
        // A null font adds no span, so that part keeps the view's own typeface.
        ResourcesCompat.getFont(context, regularFontRes)?.let {
            result.setSpan(FontSpan(it), 0, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        ResourcesCompat.getFont(context, highlightFontRes)?.let {
            result.setSpan(FontSpan(it), start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    private class FontSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        /**
         * Setting the typeface for measuring as well as drawing keeps widths and line breaks in
         * step with the glyphs shown.
         */
        override fun updateDrawState(paint: TextPaint) = apply(paint)

        override fun updateMeasureState(paint: TextPaint) = apply(paint)

        private fun apply(paint: Paint) {
            paint.typeface = typeface
        }
    }
}
