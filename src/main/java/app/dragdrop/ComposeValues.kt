/*
 * Gives Java files plain-typed access to Compose sizes and Dp. A size travels as one Long holding
 * the width in its high 32 bits and the height in its low 32, as Ints for layout sizes and as raw
 * Float bits for draw sizes.
 */
@file:JvmName("ComposeValues")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.dragdrop

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.util.packInts
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

// Compose's value-class members (IntSize, Size, Dp) have names Java cannot call; these pass the
// packed values through for the Java files of this package.

fun sizeOf(coordinates: LayoutCoordinates): Long =
    packInts(coordinates.size.width, coordinates.size.height)

fun getSize(params: CanvasDrawScope.DrawParams): Long = packFloats(params.size.width, params.size.height)

fun setSize(params: CanvasDrawScope.DrawParams, size: Long) {
    params.size = Size(unpackFloat1(size), unpackFloat2(size))
}

fun toDp(density: Density, px: Float): Float = with(density) { px.toDp().value }

/**
 * Rounds to the nearest whole pixel, e.g. 10 dp at density 2.625 is 26.25 px, giving 26.
 */
fun roundToPx(density: Density, dp: Float): Int = with(density) { Dp(dp).roundToPx() }
