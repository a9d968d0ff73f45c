package app.ui.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels to pixels on this device's screen. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
