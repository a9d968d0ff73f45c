/*
 * Holds the application context once buildImageDetector has run. It finds document corners by
 * passing the bitmap to DocumentDetector, and straightens a chosen quadrilateral with a
 * perspective matrix. scan and crop read no state here, so they work without buildImageDetector.
 */
package com.pelveno.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import detection.DocumentDetector
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The edge detector behind the crop screen, built once per process with the application context.
 */
object SmartCropper {

    var context: Context? = null
        private set

    @JvmStatic
    fun buildImageDetector(context: Context) {
        this.context = context.applicationContext
    }

    /** The document's corners in [bitmap] (top left, top right, bottom right, bottom left), or null. */
    @JvmStatic
    fun scan(bitmap: Bitmap): Array<PointF>? = DocumentDetector.findCorners(bitmap)

    /**
     * Cuts the four-sided area through [points] (top left, top right, bottom right, bottom left) out
     * of [bitmap] and straightens it into a rectangle as wide and high as its longer sides.
     */
    @JvmStatic
    fun crop(bitmap: Bitmap, points: Array<PointF>): Bitmap {
        // Destructuring reads the first four points. An array with fewer points throws, and any
        // extra points are ignored.
        val (tl, tr, br, bl) = points
        // Example: corners (10,10), (110,10), (120,210) and (0,210) give a top edge of 100 and a
        // bottom edge of 120, so the width is 120. Both sides are about 200.2 long, so the height
        // is 200. The minimum of 1 keeps createBitmap from getting a zero size.
        val width = max(hypot(tr.x - tl.x, tr.y - tl.y), hypot(br.x - bl.x, br.y - bl.y)).roundToInt().coerceAtLeast(1)
        val height = max(hypot(bl.x - tl.x, bl.y - tl.y), hypot(br.x - tr.x, br.y - tr.y)).roundToInt().coerceAtLeast(1)
        val matrix = Matrix()
        matrix.setPolyToPoly(
            floatArrayOf(tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y), 0,
            floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat()), 0,
            4,
        )
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG))
        return result
    }
}
