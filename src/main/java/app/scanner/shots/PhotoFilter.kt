/*
 * Pairs a filter type with its display name and selection flag, and turns the type into a colour
 * matrix that apply draws the page through. Each filter is a fixed ColorMatrix: saturation first,
 * then an optional contrast step built by contrast. ORIGINAL has no matrix.
 */
package app.scanner.shots

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.annotation.StringRes
import com.pelveno.new_fles.R

/**
 * A look for a page in the editor's filter strip (also called ImageFilter there). [apply] draws a
 * page through it into a new bitmap; ORIGINAL gives the page back as it is.
 */
class PhotoFilter(
    val type: Type,
    @StringRes val nameRes: Int,
    var isSelected: Boolean = false,
) {
    enum class Type { ORIGINAL, MAGIC, GRAYSCALE, BLACK_WHITE }

    fun apply(bitmap: Bitmap): Bitmap {
        // ORIGINAL returns the input object itself, not a copy, so a caller must not recycle the
        // input while it still holds the result.
        val matrix = matrixOf(type) ?: return bitmap
        // The result is always ARGB_8888 and the same size as the input, and the input bitmap is
        // left untouched.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = ColorMatrixColorFilter(matrix) }
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    companion object {
        // A new list each time, in strip order, with the first (ORIGINAL) selected, as the strip
        // starts on it.
        @JvmStatic
        fun all(): List<PhotoFilter> = listOf(
            PhotoFilter(Type.ORIGINAL, R.string.filter_original, isSelected = true),
            PhotoFilter(Type.MAGIC, R.string.filter_magic),
            PhotoFilter(Type.GRAYSCALE, R.string.filter_grayscale),
            PhotoFilter(Type.BLACK_WHITE, R.string.filter_black_white),
        )

        private fun matrixOf(type: Type): ColorMatrix? = when (type) {
            Type.ORIGINAL -> null
            // brighter, with more contrast and colour
            Type.MAGIC -> ColorMatrix().apply {
                setSaturation(1.4f)
                // postConcat applies the contrast after the saturation step. Mid grey 128 becomes
                // 128·1.4 + (128·(1−1.4) + 20) = 148, so it is lifted by 20.
                postConcat(contrast(1.4f, 20f))
            }
            Type.GRAYSCALE -> ColorMatrix().apply { setSaturation(0f) }
            // grey, then so much contrast that almost every pixel ends black or white
            Type.BLACK_WHITE -> ColorMatrix().apply {
                setSaturation(0f)
                // The offset is 128·(1−6) = −640, so grey g maps to 6g − 640. A value of 150
                // becomes 260 and clamps to 255, and 100 becomes −40 and clamps to 0; only greys
                // between about 107 and 149 land in between.
                postConcat(contrast(6f, 0f))
            }
        }

        // Scales each channel around the middle grey, then adds [brightness].
        private fun contrast(scale: Float, brightness: Float): ColorMatrix {
            // Keeps 128 fixed for any scale, and the last row leaves alpha unchanged.
            val offset = 128f * (1 - scale) + brightness
            return ColorMatrix(
                floatArrayOf(
                    scale, 0f, 0f, 0f, offset,
                    0f, scale, 0f, 0f, offset,
                    0f, 0f, scale, 0f, offset,
                    0f, 0f, 0f, 1f, 0f,
                )
            )
        }
    }
}
