package drawing

import android.content.res.Resources
import android.graphics.Color

/**
 * How one stroke is painted. The default width is that of the pen size selected at first
 * (PenSize.all()).
 */
class PaintOptions(
    var color: Int = Color.BLACK,
    var strokeWidth: Float = 4 * Resources.getSystem().displayMetrics.density,
    var alpha: Int = 255,
    var eraser: Boolean = false,
)
