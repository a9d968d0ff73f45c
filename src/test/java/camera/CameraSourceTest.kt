/*
 * Runs CameraSource inside a CameraSourcePreview on the FeedingCamera shadow and checks three
 * paths. Preview frames go through the DocumentProcessor into WorkflowModel's detection result. A
 * taken picture reaches the callback as JPEG bytes together with its rotation, and flash is
 * switched through the camera's parameters. Each test starts the camera through the preview, which
 * is stopped afterwards; the picture and flash tests read FeedingCamera.last.
 */
package camera

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.SurfaceView
import com.pelveno.new_fles.camera_detector.camera.CameraSourcePreview
import com.pelveno.new_fles.camera_detector.camera.GraphicOverlay
import detection.DocumentProcessor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [FeedingCamera::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraSourceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val graphicOverlay = GraphicOverlay(context)
    private val preview = CameraSourcePreview(context).apply { addView(graphicOverlay) }

    @After
    fun release() = preview.stop()

    /**
     * Robolectric's fake surface holder never creates a surface by itself, so the test fires
     * surfaceCreated by hand; child 0 must be the preview's SurfaceView.
     */
    private fun startCamera(source: CameraSource) {
        preview.start(source)
        val surface = shadowOf(preview.getChildAt(0) as SurfaceView)
        surface.fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.fakeSurfaceHolder) }
    }

    @Test
    fun previewFrameGoesThroughTheDocumentProcessor() {
        val model = WorkflowModel()
        val source = CameraSource(graphicOverlay) { _, _, _, _, _ -> }
        source.setProcessor(DocumentProcessor(graphicOverlay, model))
        model.setWorkflowState(WorkflowModel.State.DETECTING)
        // The stand-in's 640x480 NV21 frames: a light sheet at x 160..480, y 120..360 on a dark table.
        startCamera(source)

        // Each pass idles the main looper and also sleeps, so work on the main thread and work on
        // other threads can both progress, until a result arrives or 5 real seconds pass.
        val deadline = System.currentTimeMillis() + 5000
        while (model.detectionResult.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // Turned upright by 90°, the sheet lies at x 120..360, y 160..480.
        val bounds = model.detectionResult.value!!.bounds
        listOf(bounds.left to 120, bounds.right to 360, bounds.top to 160, bounds.bottom to 480).forEach { (found, expected) ->
            assert(abs(found - expected) <= 8) { "bounds $bounds" }
        }
        assertEquals(WorkflowModel.State.DETECTED, model.getWorkflowState().value)
    }

    @Test
    fun takenPictureArrivesAsJpegTurnedUpright() {
        var taken: Bitmap? = null
        var rotation = -1
        val source = CameraSource(graphicOverlay) { data, _, _, degrees, _ ->
            taken = BitmapFactory.decodeByteArray(data, 0, data.size)
            rotation = degrees
        }
        startCamera(source)

        // The assertions run straight after takePicture with no looper idling, so the callback has
        // already run by the time it returns.
        source.takePicture()

        // The bytes stay 800 by 600; the quarter turn arrives separately, as the callback's
        // degrees and as the camera's rotation parameter.
        assertEquals(800, taken!!.width)
        assertEquals(600, taken!!.height)
        assertEquals(90, rotation)
        assertEquals("90", FeedingCamera.last!!.parameter("rotation"))
    }

    @Test
    fun flashTurnsTheCameraLightOnAndOff() {
        val source = CameraSource(graphicOverlay) { _, _, _, _, _ -> }
        startCamera(source)

        source.setFlash(true)
        assertEquals("on", FeedingCamera.last!!.parameter("flash-mode"))
        source.setFlash(false)
        assertEquals("off", FeedingCamera.last!!.parameter("flash-mode"))
    }
}
