/*
 * Two entry points feed one search: the Bitmap form shrinks the picture, turns it into one-byte
 * luminance and calls the byte form, which averages blocks into a grid for findInGrid. findInGrid
 * thresholds the grid into a BitMatrix, runs CornerDetector, orders the points and rejects small
 * areas, and each caller scales the result back to its own coordinates. No state is kept between
 * calls.
 */
package detection

import android.graphics.Bitmap
import android.graphics.PointF
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Finds the four corners of a document, a light sheet lying on a darker background. The picture is
 * shrunk to a small grid, split into light and dark at Otsu's threshold, and the light region around
 * the centre is traced by CornerDetector. Corners come back as top left, top right, bottom right,
 * bottom left, in the coordinates of the input.
 */
object DocumentDetector {

    // Longest side of the grid the search runs on.
    private const val GRID_SIZE = 200

    // A region smaller than this share of the picture is not taken for a document.
    private const val MIN_AREA_SHARE = 0.1f

    /** Searches a luminance plane of one byte per pixel, such as the Y plane of an NV21 frame. */
    @JvmStatic
    fun findCorners(luma: ByteArray, width: Int, height: Int): Array<PointF>? {
        // Example: 1280 x 720 gives ceil(6.4) = 7, so the grid is 182 x 102, and the 6 right-hand
        // columns and 6 bottom rows that do not fill a whole cell are skipped. Inputs at most 200
        // on their longest side keep step 1.
        val step = max(1, ceil(max(width, height) / GRID_SIZE.toFloat()).toInt())
        val gridWidth = width / step
        val gridHeight = height / step
        val grid = IntArray(gridWidth * gridHeight)
        // Each grid cell is the mean of step x step pixels, which also blurs out printed text.
        for (gy in 0 until gridHeight) {
            for (gx in 0 until gridWidth) {
                var sum = 0
                for (y in gy * step until (gy + 1) * step) {
                    val row = y * width
                    for (x in gx * step until (gx + 1) * step) sum += luma[row + x].toInt() and 0xFF
                }
                grid[gy * gridWidth + gx] = sum / (step * step)
            }
        }
        val corners = findInGrid(grid, gridWidth, gridHeight) ?: return null
        // Adding 0.5 puts the point at the cell centre: grid (10, 20) with step 7 becomes (73.5,
        // 143.5).
        return Array(4) { PointF((corners[it].x + 0.5f) * step, (corners[it].y + 0.5f) * step) }
    }

    /** Searches a picture; it is scaled down first so that large photos stay cheap. */
    @JvmStatic
    fun findCorners(bitmap: Bitmap): Array<PointF>? {
        // Never enlarges; 4000 x 3000 gets scale 0.1 and becomes 400 x 300, which the byte search
        // then averages with step 2.
        val scale = minOf(1f, GRID_SIZE * 2f / max(bitmap.width, bitmap.height))
        val width = max(1, (bitmap.width * scale).roundToInt())
        val height = max(1, (bitmap.height * scale).roundToInt())
        val small = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        val luma = ByteArray(pixels.size) {
            val c = pixels[it]
            (((c shr 16 and 0xFF) * 299 + (c shr 8 and 0xFF) * 587 + (c and 0xFF) * 114) / 1000).toByte()
        }
        val corners = findCorners(luma, width, height) ?: return null
        // Scales back on each axis separately: x = 200 on the 400-wide copy of a 4000-wide picture
        // becomes 2000.
        return Array(4) { PointF(corners[it].x * bitmap.width / width, corners[it].y * bitmap.height / height) }
    }

    private fun findInGrid(grid: IntArray, width: Int, height: Int): Array<PointF>? {
        val threshold = otsuThreshold(grid)
        val matrix = BitMatrix(width, height)
        for (y in 0 until height) for (x in 0 until width) if (grid[y * width + x] > threshold) matrix.set(x, y)
        val points = try {
            CornerDetector(matrix).detect()
        } catch (e: NotFoundException) {
            return null
        }
        val corners = orderCorners(Array(4) { PointF(points[it].x, points[it].y) })
        // Measured in grid cells: a 200 x 150 grid needs an area of at least 3000.
        if (area(corners) < MIN_AREA_SHARE * width * height) return null
        return corners
    }

    /** The grey level that best splits the values into two classes (Otsu's method). */
    private fun otsuThreshold(values: IntArray): Int {
        val histogram = IntArray(256)
        values.forEach { histogram[it]++ }
        val total = values.size.toDouble()
        var sumAll = 0.0
        for (i in 0..255) sumAll += i * histogram[i].toDouble()
        var sumBelow = 0.0
        var countBelow = 0.0
        var best = 0.0
        var threshold = 0
        for (i in 0..255) {
            countBelow += histogram[i]
            // Levels below the darkest value are skipped, and the loop stops once nothing is left
            // above; if every cell has the same value no split is scored and 0 is returned.
            if (countBelow == 0.0) continue
            val countAbove = total - countBelow
            if (countAbove == 0.0) break
            sumBelow += i * histogram[i].toDouble()
            val meanBelow = sumBelow / countBelow
            val meanAbove = (sumAll - sumBelow) / countAbove
            // Between-class variance on counts rather than fractions, which only scales every
            // score by the same factor and does not change which level wins.
            val between = countBelow * countAbove * (meanBelow - meanAbove) * (meanBelow - meanAbove)
            if (between > best) {
                best = between
                threshold = i
            }
        }
        return threshold
    }

    /** Puts four corners in the order top left, top right, bottom right, bottom left. */
    @JvmStatic
    fun orderCorners(points: Array<PointF>): Array<PointF> {
        val cx = points.map { it.x }.average().toFloat()
        val cy = points.map { it.y }.average().toFloat()
        // With y pointing down, a rising angle runs clockwise on screen; for corners (0,0),
        // (10,0), (10,10), (0,10) around (5,5) the angles are -135, -45, 45 and 135 degrees.
        val sorted = points.sortedBy { atan2(it.y - cy, it.x - cx) }
        // The point with the smallest x + y is taken as top left and the clockwise order is
        // rotated to start there; exactly four points are assumed.
        val first = sorted.indices.minByOrNull { sorted[it].x + sorted[it].y }!!
        return Array(4) { sorted[(first + it) % 4] }
    }

    /** Area of the quadrilateral by the shoelace formula. */
    @JvmStatic
    fun area(points: Array<PointF>): Float {
        var sum = 0f
        for (i in points.indices) {
            val a = points[i]
            val b = points[(i + 1) % points.size]
            sum += a.x * b.y - b.x * a.y
        }
        // The points must be in order around the shape, as orderCorners gives them; the 10 by 10
        // square above has area 100.
        return abs(sum) / 2f
    }
}
