/*
 * Keeps the four corners in picture coordinates. They are mapped through imageMatrix into view
 * coordinates for drawing and hit-testing, and back through its inverse while a corner is dragged,
 * so each corner stays on the same spot of the picture whatever the view's size. onTouchEvent
 * picks the nearest corner on down, moves it on move and clears the choice on up or cancel. onDraw
 * redraws the outline, guides and handles, and the magnifier while a corner is dragged.
 * croppedImage is computed from the current corners each time it is read, so it reflects the last
 * drag.
 */
package crop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.pelveno.cropper.SmartCropper
import kotlin.math.hypot

/**
 * Shows a picture with four movable corners, first placed on the document SmartCropper finds (or on
 * the picture's corners). While a corner is dragged, a magnifier shows the picture around it.
 * [croppedImage] is the area inside the corners, straightened; null while the corners do not form a
 * convex shape. Sizes given to the setters are in dp.
 */
class CropImageView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Turns the dp sizes into pixels for every paint and size below.
     */
    private val density = resources.displayMetrics.density
    private var bitmap: Bitmap? = null
    // Corners in picture coordinates: top left, top right, bottom right, bottom left.
    private var points: Array<PointF>? = null
    /**
     * Index into points of the corner being dragged, or -1 when no corner is.
     */
    private var dragged = -1

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = density; color = Color.WHITE }
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = density / 2; color = Color.WHITE }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = density; color = Color.WHITE }
    private val pointFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.WHITE; alpha = 175 }
    private val magnifierPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val magnifierStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val crossPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = density; color = Color.WHITE }
    /**
     * Kept so that setPointFillColor can restore the alpha, because setting a paint's color also
     * replaces its alpha.
     */
    private var pointFillAlpha = 175
    private var magnifierRadius = 50 * density
    private var magnifierMargin = 16 * density
    private val pointRadius = 10 * density

    var magnifierStrokeColor: Int = Color.WHITE
        set(value) { field = value; invalidate() }

    var magnifierStrokeWidth: Float = 1f
        set(value) { field = value; invalidate() }

    var showGuideLine: Boolean = true
        set(value) { field = value; invalidate() }

    /** The area inside the corners, straightened; null without a picture or with crossed corners. */
    val croppedImage: Bitmap?
        get() {
            val bitmap = bitmap ?: return null
            val points = points ?: return null
            // Crossed or collinear corners return null and are never passed to SmartCropper.
            return if (isConvex(points)) SmartCropper.crop(bitmap, points) else null
        }

    init {
        // viewPoints and toPicture rely on imageMatrix, which FIT_CENTER sets to scale and centre
        // the whole picture in the view.
        scaleType = ScaleType.FIT_CENTER
    }

    fun setImageToCrop(bitmap: Bitmap) {
        this.bitmap = bitmap
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        // When scan gives null, the corners start at the picture's own corners, in order from top
        // left round to bottom left, so the default crop is the whole picture.
        points = SmartCropper.scan(bitmap) ?: arrayOf(PointF(0f, 0f), PointF(w, 0f), PointF(w, h), PointF(0f, h))
        setImageBitmap(bitmap)
    }

    fun setLineColor(color: Int) { linePaint.color = color; guidePaint.color = color; invalidate() }

    fun setPointColor(color: Int) { pointPaint.color = color; invalidate() }

    /**
     * The color's own alpha is replaced by the alpha last given to setPointFillAlpha.
     */
    fun setPointFillColor(color: Int) { pointFillPaint.color = color; pointFillPaint.alpha = pointFillAlpha; invalidate() }

    fun setPointFillAlpha(alpha: Int) { pointFillAlpha = alpha; pointFillPaint.alpha = alpha; invalidate() }

    fun setMagnifierCrossColor(color: Int) { crossPaint.color = color; invalidate() }

    fun setMagnifierCrossLineWidth(width: Float) { crossPaint.strokeWidth = width * density; invalidate() }

    fun setMagnifierRadius(radius: Float) { magnifierRadius = radius * density; invalidate() }

    fun setMagnifierMargin(margin: Float) { magnifierMargin = margin * density; invalidate() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn over the picture until setImageToCrop has set corners.
        val view = viewPoints() ?: return
        val path = Path()
        view.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
        path.close()
        if (showGuideLine) {
            // Draws two lines each way, at t of 1/3 and 2/3 along opposite edges, which splits the
            // shape into a three-by-three grid that follows its slant.
            for (k in 1..2) {
                val t = k / 3f
                // Joins points on the left edge (0 to 3) and the right edge (1 to 2), which gives
                // the horizontal guides.
                canvas.drawLine(lerp(view[0], view[3], t).x, lerp(view[0], view[3], t).y, lerp(view[1], view[2], t).x, lerp(view[1], view[2], t).y, guidePaint)
                // Joins points on the top edge (0 to 1) and the bottom edge (3 to 2), which gives
                // the vertical guides.
                canvas.drawLine(lerp(view[0], view[1], t).x, lerp(view[0], view[1], t).y, lerp(view[3], view[2], t).x, lerp(view[3], view[2], t).y, guidePaint)
            }
        }
        canvas.drawPath(path, linePaint)
        view.forEach {
            // The fill is drawn first and the ring on top of it, so the ring stays visible over
            // the translucent fill.
            canvas.drawCircle(it.x, it.y, pointRadius, pointFillPaint)
            canvas.drawCircle(it.x, it.y, pointRadius, pointPaint)
        }
        // Drawn last, so the magnifier covers the lines and handles under it.
        if (dragged >= 0) drawMagnifier(canvas, view[dragged])
    }

    /** A circle at the top corner away from the finger, showing the picture around it twice as large. */
    private fun drawMagnifier(canvas: Canvas, at: PointF) {
        val bitmap = bitmap ?: return
        // The circle goes on the side away from the finger. With density 3 and the default sizes,
        // a corner at x 100 in a view 1080 wide puts the centre at 1080 − 48 − 150 = 882.
        val cx = if (at.x < width / 2f) width - magnifierMargin - magnifierRadius else magnifierMargin + magnifierRadius
        val cy = magnifierMargin + magnifierRadius
        // Twice the on-screen scale, so the zoom is 2x relative to what the user sees, not to the
        // picture's pixels.
        val scale = 2 * displayScale()
        val local = Matrix()
        local.setScale(scale, scale)
        val picture = toPicture(at.x, at.y)
        // Shifts the picture so the point under the finger lands on the circle's centre. With
        // scale 2 and the point at (40, 60), the shift is (cx − 80, cy − 120), which maps the
        // point to (cx, cy).
        local.postTranslate(cx - picture.x * scale, cy - picture.y * scale)
        // CLAMP repeats the edge pixels where the magnifier reaches past the picture's border.
        magnifierPaint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply { setLocalMatrix(local) }
        canvas.drawCircle(cx, cy, magnifierRadius, magnifierPaint)
        magnifierStrokePaint.color = magnifierStrokeColor
        magnifierStrokePaint.strokeWidth = magnifierStrokeWidth * density
        canvas.drawCircle(cx, cy, magnifierRadius, magnifierStrokePaint)
        // Each arm of the cross reaches a quarter of the radius on each side of the centre.
        val arm = magnifierRadius / 4
        canvas.drawLine(cx - arm, cy, cx + arm, cy, crossPaint)
        canvas.drawLine(cx, cy - arm, cx, cy + arm, crossPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val points = points ?: return super.onTouchEvent(event)
        val view = viewPoints() ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Picks the corner nearest the touch, but only if it lies within three handle
                // radii, which is 30dp with the 10dp radius.
                dragged = view.indices.minByOrNull { hypot(view[it].x - event.x, view[it].y - event.y) }
                    ?.takeIf { hypot(view[it].x - event.x, view[it].y - event.y) <= pointRadius * 3 } ?: -1
                // Returning false on a miss means no later events of this gesture come to this
                // view.
                if (dragged < 0) return false
                // Stops a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (dragged >= 0) {
                val bitmap = bitmap ?: return false
                val p = toPicture(event.x, event.y)
                // Clamped to the picture's bounds, so a corner dragged off the picture stays on
                // its edge.
                points[dragged] = PointF(p.x.coerceIn(0f, bitmap.width.toFloat()), p.y.coerceIn(0f, bitmap.height.toFloat()))
            }
            // Clearing dragged stops onDraw from showing the magnifier.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged = -1
        }
        // Runs for every handled event, moves included, so the outline follows the finger.
        invalidate()
        return true
    }

    private fun viewPoints(): Array<PointF>? {
        val points = points ?: return null
        // Lays the four corners out as x,y pairs, the form that Matrix.mapPoints expects.
        val mapped = FloatArray(8)
        points.forEachIndexed { i, p -> mapped[2 * i] = p.x; mapped[2 * i + 1] = p.y }
        imageMatrix.mapPoints(mapped)
        // ImageView applies imageMatrix inside the padding, so the padding is added here and
        // subtracted again in toPicture.
        return Array(4) { PointF(mapped[2 * it] + paddingLeft, mapped[2 * it + 1] + paddingTop) }
    }

    private fun toPicture(x: Float, y: Float): PointF {
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val p = floatArrayOf(x - paddingLeft, y - paddingTop)
        inverse.mapPoints(p)
        return PointF(p[0], p[1])
    }

    private fun displayScale(): Float {
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        // Under FIT_CENTER, MSCALE_X is the uniform scale of the picture; 1 is used when it is
        // zero or negative.
        return values[Matrix.MSCALE_X].takeIf { it > 0f } ?: 1f
    }

    /**
     * The point at fraction t of the way from a to b: t 0 gives a and t 1 gives b.
     */
    private fun lerp(a: PointF, b: PointF, t: Float) = PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t)

    /** True when each turn along the corners goes the same way. */
    private fun isConvex(points: Array<PointF>): Boolean {
        // Stays 0 until the first turn sets the direction that every later turn must match.
        var sign = 0
        for (i in 0 until 4) {
            val a = points[i]
            val b = points[(i + 1) % 4]
            val c = points[(i + 2) % 4]
            // The z part of the cross product of edges ab and bc; its sign tells whether the path
            // turns left or right at b. The corners (0,0), (10,0), (10,10), (0,10) give 100 at
            // every corner.
            val cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x)
            // A zero turn means three corners lie on one line, which counts as not convex.
            if (cross == 0f) return false
            val s = if (cross > 0) 1 else -1
            if (sign == 0) sign = s else if (s != sign) return false
        }
        return true
    }
}
