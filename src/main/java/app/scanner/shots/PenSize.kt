/*
 * Describes a pen size choice: its picker position, its size in dp, its icon and a mutable
 * selection flag, with width converting the size to pixels on every read.
 */
package app.scanner.shots

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.pelveno.new_fles.R

/**
 * A pen size of the signature screen: [size] in dp, [width] the stroke width in pixels, [index] its
 * place in the picker. Exactly one of [all] is selected.
 */
class PenSize(
    val index: Int,
    val size: Int,
    @DrawableRes val iconRes: Int,
    var isSelected: Boolean = false,
) {
    /**
     * Uses the system display density and is not cached, so it follows the current metrics; for
     * example, size 4 at density 2.75 gives 11.0 px.
     */
    val width: Float
        get() = size * Resources.getSystem().displayMetrics.density

    companion object {
        // A new list each time, with the second size selected (the signature view's default width).
        fun all(): List<PenSize> = listOf(
            PenSize(0, 2, R.drawable.ic_pen_size_1),
            PenSize(1, 4, R.drawable.ic_pen_size_2, isSelected = true),
            PenSize(2, 6, R.drawable.ic_pen_size_3),
            PenSize(3, 10, R.drawable.ic_pen_size_4),
        )
    }
}
