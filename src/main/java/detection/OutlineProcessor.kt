/*
 * Reuses DocumentProcessor's detection, rotation and reporting unchanged and replaces only
 * createGraphic, so workflowModel still receives all four corners.
 */
package detection

import android.graphics.PointF
import android.graphics.Rect
import camera.WorkflowModel
import com.pelveno.new_fles.camera_detector.camera.GraphicOverlay

/**
 * The scanner's processor when edge detection is off: it finds the document like DocumentProcessor
 * but outlines only its bounding box.
 */
class OutlineProcessor(
    private val graphicOverlay: GraphicOverlay,
    workflowModel: WorkflowModel,
) : DocumentProcessor(graphicOverlay, workflowModel) {

    /**
     * The box is axis-aligned in upright-frame pixels, so a tilted sheet is drawn as the rectangle
     * enclosing it rather than along its edges.
     */
    override fun createGraphic(corners: List<PointF>, bounds: Rect): GraphicOverlay.Graphic =
        OutlineGraphic(graphicOverlay) { path ->
            path.addRect(
                graphicOverlay.translateX(bounds.left.toFloat()), graphicOverlay.translateY(bounds.top.toFloat()),
                graphicOverlay.translateX(bounds.right.toFloat()), graphicOverlay.translateY(bounds.bottom.toFloat()),
                android.graphics.Path.Direction.CW,
            )
        }
}
