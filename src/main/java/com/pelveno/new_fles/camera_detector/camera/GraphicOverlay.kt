/*
 * Graphics are added and cleared under a lock, and onDraw draws them under the same lock.
 * translateX and translateY scale frame coordinates by the ratio of the view size to the size set
 * through setCameraInfo. setCameraInfo and clear redraw through postInvalidate, which works from
 * any thread.
 */
package com.pelveno.new_fles.camera_detector.camera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Draws the detection graphics over the camera preview. Graphics are given in the coordinates of
 * the upright camera frame; the overlay is laid out with the frame's aspect ratio by
 * CameraSourcePreview, so a plain scale maps them onto the view.
 */
class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val lock = Any()
    private val graphics = ArrayList<Graphic>()
    private var imageWidth = 0
    private var imageHeight = 0

    /** One item drawn on the overlay. */
    abstract class Graphic(protected val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)
    }

    /** Size of the upright camera frame the graphics refer to. */
    fun setCameraInfo(width: Int, height: Int) {
        synchronized(lock) {
            imageWidth = width
            imageHeight = height
        }
        postInvalidate()
    }

    /**
     * Example: with a frame width of 480 on a 1080 px view, x 240 maps to 540. Before
     * setCameraInfo, coordinates pass through unchanged.
     */
    fun translateX(x: Float): Float = if (imageWidth == 0) x else x * width / imageWidth

    fun translateY(y: Float): Float = if (imageHeight == 0) y else y * height / imageHeight

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        // No redraw is requested here; added graphics appear at the next invalidate.
        synchronized(lock) { graphics.add(graphic) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) { graphics.forEach { it.draw(canvas) } }
    }
}
