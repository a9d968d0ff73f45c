/*
 * A drawing surface that records finger strokes as paths with their paint settings, replays them
 * in onDraw over an optional background bitmap, and supports undo, redo, drag and pinch zoom.
 * Single-pointer touches pass through startStroke, moveStroke and endStroke, which build
 * currentPath and store it in paths on release. In drag mode the same events shift every stored
 * path instead. Undo and redo move entries between paths and undonePaths, and starting a new touch
 * clears the redo list. Callers get DRAWING and UNUSED notices through the callback set with
 * setSignViewState.
 */
package com.pelveno.new_fles.ui.view.sign

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import drawing.DrawState
import drawing.MyPath
import drawing.PaintOptions

class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Insertion order matters here: the last entry is the newest stroke, which undo removes first.
     */
    private var paths = LinkedHashMap<MyPath, PaintOptions>()
    private val backupPaths = LinkedHashMap<MyPath, PaintOptions>()

    /**
     * Strokes taken off by undo, newest last, so redo restores them in reverse order of removal.
     */
    private val undonePaths = LinkedHashMap<MyPath, PaintOptions>()

    private val paint = Paint()

    private var currentPath = MyPath()

    private var currentOptions = PaintOptions()

    private var lastX = 0f
    private var lastY = 0f

    private var startX = 0f
    private var startY = 0f

    /**
     * Gates the immediate redraw after color or stroke width changes; it starts false, so those
     * changes show on the next redraw.
     */
    private var invalidateOnChange = false

    private var dragMode = false
    private var offsetX = lastX
    private var offsetY = lastY

    private var scaleDetector = ScaleGestureDetector(context, ScaleListener())
    /**
     * Zoom factor applied to strokes in onDraw, kept within minScale and maxScale by
     * ScaleListener.
     */
    private var scale = 1f
    private val minScale = 0.1f
    private val maxScale = 10f

    private var signViewState: ((DrawState) -> Unit)? = null

    private var background: Bitmap? = null


    init {
        with(paint) {
            color = currentOptions.color
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = currentOptions.strokeWidth

            isAntiAlias = true
        }
    }

    /**
     * Renders the whole view, background included, into a new bitmap of the view's current size by
     * passing the bitmap's canvas to View.draw.
     */
    fun getBitmap() =
        createBitmap(width, height).applyCanvas {
            drawColor(Color.TRANSPARENT)
            draw(this)
        }


    fun setSignViewState(block: (DrawState) -> Unit): SignatureView {
        this.signViewState = block
        return this
    }


    fun redo() {
        if (undonePaths.keys.isEmpty()) return

        val lastPath = undonePaths.keys.last()
        val options = undonePaths.values.last()

        addPath(lastPath, options)
        undonePaths.remove(lastPath)
        invalidate()
    }

    fun undo() {
        // When paths is empty but backupPaths holds entries, undo restores that whole set at once
        // instead of moving a single stroke.
        if (paths.isEmpty() && backupPaths.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            paths = backupPaths.clone() as LinkedHashMap<MyPath, PaintOptions>
            backupPaths.clear()
            invalidate()
            return
        }

        if (paths.isEmpty()) return

        val lastOptions = paths.values.lastOrNull()
        val lastPath = paths.keys.lastOrNull()

        paths.remove(lastPath)
        if (lastOptions != null && lastPath != null) {
            undonePaths[lastPath] = lastOptions
        }
        invalidate()
    }



    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        canvas.scale(scale, scale)
        // Strokes are drawn after the unscaled background, so zoom affects strokes only; the
        // in-progress path is drawn last so it sits on top.
        paths.forEach {
            applyPaint(it.value)
            canvas.drawPath(it.key, paint)
        }

        applyPaint(currentOptions)
        canvas.drawPath(currentPath, paint)
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Two or more pointers mean pan and zoom; returning true keeps the rest of the gesture
        // coming to this view.
        if (event.pointerCount > 1) handleMultiTouch(event)
        else handleSingleTouch(event)

        invalidate()
        return true
    }

    private fun handleSingleTouch(event: MotionEvent) {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startStroke(x, y)
            MotionEvent.ACTION_MOVE -> moveStroke(x, y)
            MotionEvent.ACTION_UP -> endStroke()
        }
    }

    private fun handleMultiTouch(event: MotionEvent) {
        // Outside drag mode a multi-finger gesture does nothing, not even zoom.
        if (!dragMode) return

        scaleDetector.onTouchEvent(event)

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val dx = x - lastX
                val dy = y - lastY

                // Offsets are tracked in unscaled units, while the paths shift by the raw screen
                // delta.
                offsetX += dx / scale
                offsetY += dy / scale
                // The strokes move with the fingers, as in a one-finger drag.
                paths.forEach { it.key.offset(dx, dy) }

                invalidate()
                this.lastX = x
                this.lastY = y
            }
        }
    }

    private fun startStroke(x: Float, y: Float) {
        startX = x
        startY = y

        if (!dragMode) {
            currentPath.reset()
            currentPath.moveTo(x, y)
        }

        lastX = x
        lastY = y

        // Any new touch discards the redo history, including one that starts a drag.
        undonePaths.clear()
        signViewState?.invoke(DrawState.DRAWING)
    }

    private fun moveStroke(x: Float, y: Float) {
        // Each move adds a quadratic curve whose control point is the previous touch and whose end
        // is the midpoint, which smooths the line: from (10,10) to (20,30) the curve ends at
        // (15,20).
        if (!dragMode) currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
        else {
            val dx = x - lastX
            val dy = y - lastY

            offsetX += dx / scale
            offsetY += dy / scale

            paths.forEach {
                it.key.offset(dx, dy)
            }
        }

        lastX = x
        lastY = y
    }

    private fun endStroke() {
        if (!dragMode) {
            // The last curve stops at a midpoint, so this line reaches the final touch point.
            currentPath.lineTo(lastX, lastY)
        }


        // A tap without movement leaves a small dot
        if (!dragMode && startX == lastX && startY == lastY) {
            // For a tap at (50,50) these lines trace (50,52), (51,52) and (51,50), giving the
            // round-capped stroke something to draw.
            currentPath.lineTo(lastX, lastY + 2)
            currentPath.lineTo(lastX + 1, lastY + 2)
            currentPath.lineTo(lastX + 1, lastY)
        }
        // A drag stores no stroke.
        if (!dragMode) paths[currentPath] = currentOptions
        currentPath = MyPath()

        // A fresh options object leaves the stored stroke's options unchanged when setColor,
        // setAlpha or setStrokeWidth later mutate currentOptions.
        currentOptions = PaintOptions(
            currentOptions.color, currentOptions.strokeWidth,
            currentOptions.alpha, currentOptions.eraser
        )

        signViewState?.invoke(DrawState.UNUSED)
    }

    private fun addPath(currentPath: MyPath, currentOptions: PaintOptions) {
        paths[currentPath] = currentOptions
    }

    private fun applyPaint(currentOptions: PaintOptions) {
        // The eraser paints white rather than clearing pixels, so over a background it leaves
        // white marks.
        val color = if (currentOptions.eraser) Color.WHITE
        else currentOptions.color

        paint.color = color
        paint.strokeWidth = currentOptions.strokeWidth
    }

    private fun drawBackground(canvas: Canvas) {
        if (background == null) return

        val sourceBitmap = Bitmap.createBitmap(background!!)

        // Fits the bitmap inside the view while keeping its aspect ratio: a 2000x1000 bitmap in a
        // 1080x1920 view takes min(0.54, 1.92), becomes 1080x540 and is centred with top 690.
        val scale = (width.toFloat() / sourceBitmap.width).coerceAtMost(height.toFloat() / sourceBitmap.height)

        val scaledWidth = (sourceBitmap.width * scale).toInt()
        val scaledHeight = (sourceBitmap.height * scale).toInt()

        val scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, false)

        val left = (width - scaledBitmap.width) * 0.5f
        val top = (height - scaledBitmap.height) * 0.5f

        canvas.drawBitmap(scaledBitmap, left, top, null)
    }

    fun setBackground(bitmap: Bitmap) {
        background = bitmap
        invalidate()
    }

    fun setColor(newColor: Int) {
        // The stored alpha replaces whatever alpha newColor carries.
        val intA = ColorUtils.setAlphaComponent(newColor, currentOptions.alpha)
        currentOptions.color = intA
        if (invalidateOnChange) invalidate()
    }

    fun setAlpha(alpha: Int) {
        // Converts a percentage to 0..255 with integer division: 50 gives 127.
        val alphaInt = alpha * 255 / 100
        currentOptions.alpha = alphaInt
        setColor(currentOptions.color)
    }

    fun setStrokeWidth(newStrokeWidth: Float) {
        currentOptions.strokeWidth = newStrokeWidth
        if (invalidateOnChange) invalidate()
    }

    fun setDragMode(enable: Boolean) {
        dragMode = enable
        invalidate()
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Zoom compounds with each gesture event and is then clamped: 8 times a factor of 1.5
            // gives 12, which is cut to 10.
            this@SignatureView.scale *= detector.scaleFactor
            this@SignatureView.scale = scale.coerceIn(minScale, maxScale)
            invalidate()
            return true
        }
    }
}
