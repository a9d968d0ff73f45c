/*
 * Checks that in auto mode WorkflowModel waits until a document has been seen several times before
 * reporting it, then reports it once and moves to CONFIRMED.
 */
package camera

import android.app.Application
import android.graphics.Rect
import detection.DetectionResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WorkflowModelTest {

    @Test
    fun autoModeReportsADocumentOnceAfterItStayedInView() {
        val model = WorkflowModel()
        val reported = mutableListOf<DetectionResult>()
        model.detectionResult.observeForever { reported.add(it) }
        model.setAutoMode(true)
        model.setWorkflowState(WorkflowModel.State.DETECTING)

        val document = DetectionResult(emptyList(), Rect(10, 10, 100, 140))
        // Two detections report nothing and seven report exactly one, so the threshold lies
        // between 3 and 7 and later detections don't report it again.
        repeat(2) { model.onDocumentDetected(document) }
        assertEquals(0, reported.size)
        repeat(5) { model.onDocumentDetected(document) }
        assertEquals(1, reported.size)
        assertEquals(WorkflowModel.State.CONFIRMED, model.getWorkflowState().value)
    }
}
