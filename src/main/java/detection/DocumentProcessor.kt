/*
 * Runs once per camera frame: it searches the raw luminance and clears the overlay. When a
 * document is found it turns the corners into the upright frame, reorders them, draws the outline
 * and reports a DetectionResult; otherwise it reports that nothing was detected. Subclasses change
 * only the drawn shape, through createGraphic.
 */
package detection

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import camera.FrameProcessor
import camera.WorkflowModel
import com.pelveno.new_fles.camera_detector.camera.GraphicOverlay
import kotlin.math.roundToInt

/**
 * Looks for the document's corners in each preview frame, outlines them on the overlay and reports
 * them to the workflow model.
 */
open class DocumentProcessor(
    private val graphicOverlay: GraphicOverlay,
    private val workflowModel: WorkflowModel,
) : FrameProcessor {

    override fun process(data: ByteArray, width: Int, height: Int, rotation: Int) {
        val found = DocumentDetector.findCorners(data, width, height)
        // Cleared on every frame, so an outline from an earlier frame never stays once a frame has
        // no document.
        graphicOverlay.clear()
        if (found == null) {
            workflowModel.onNothingDetected()
            return
        }
        // Reordered after rotating, because turning the frame changes which corner is top left.
        val corners = DocumentDetector.orderCorners(Array(4) { upright(found[it], width, height, rotation) })
        val bounds = Rect(
            corners.minOf { it.x }.roundToInt(), corners.minOf { it.y }.roundToInt(),
            corners.maxOf { it.x }.roundToInt(), corners.maxOf { it.y }.roundToInt(),
        )
        graphicOverlay.add(createGraphic(corners.toList(), bounds))
        graphicOverlay.postInvalidate()
        // The reported corners and bounds are in upright-frame pixels, not overlay coordinates.
        workflowModel.onDocumentDetected(DetectionResult(corners.toList(), bounds))
    }

    override fun stop() {
        graphicOverlay.clear()
    }

    /** The outline drawn for a found document: the four-sided shape through its corners. */
    protected open fun createGraphic(corners: List<PointF>, bounds: Rect): GraphicOverlay.Graphic =
        OutlineGraphic(graphicOverlay) { path ->
            corners.forEachIndexed { i, p ->
                val x = graphicOverlay.translateX(p.x)
                val y = graphicOverlay.translateY(p.y)
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
        }

    /** Maps a point of the camera frame to the frame turned clockwise by [rotation] degrees. */
    private fun upright(p: PointF, width: Int, height: Int, rotation: Int): PointF = when (rotation) {
        // Example: a 640 x 480 frame turned 90 degrees is 480 wide, and (100, 50) maps to (430,
        // 100). Any other rotation value leaves the point as it is.
        90 -> PointF(height - p.y, p.x)
        180 -> PointF(width - p.x, height - p.y)
        270 -> PointF(p.y, width - p.x)
        else -> PointF(p.x, p.y)
    }

    protected class OutlineGraphic(overlay: GraphicOverlay, private val shape: (Path) -> Unit) :
        GraphicOverlay.Graphic(overlay) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = OUTLINE_COLOR
            // 3 dp, scaled by the screen density so the line keeps the same physical width on
            // every screen.
            strokeWidth = 3f * overlay.resources.displayMetrics.density
        }

        override fun draw(canvas: Canvas) {
            // The path is rebuilt from the shape lambda on every draw.
            canvas.drawPath(Path().also(shape), paint)
        }
    }

    private companion object {
        val OUTLINE_COLOR = Color.rgb(0xFF, 0x98, 0x00)
    }
}
