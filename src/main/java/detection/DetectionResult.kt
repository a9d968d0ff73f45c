package detection

import android.graphics.PointF
import android.graphics.Rect

/**
 * A document found in a preview frame: its corners (top left, top right, bottom right, bottom left)
 * and their bounding box, in the coordinates of the upright frame.
 */
data class DetectionResult(val corners: List<PointF>, val bounds: Rect)
