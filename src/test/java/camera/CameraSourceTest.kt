package camera

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import com.pelveno.new_fles.camera_detector.camera.CameraSourcePreview
import com.pelveno.new_fles.camera_detector.camera.GraphicOverlay
import detection.DocumentProcessor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView
import java.io.ByteArrayOutputStream
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [FeedingCamera::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraSourceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val graphicOverlay = GraphicOverlay(context)
    private val preview = CameraSourcePreview(context).apply { addView(graphicOverlay) }

    @Before
    fun backCameraTurnedBy90() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK
            orientation = 90
        })
    }

    @After
    fun release() = preview.stop()

    private fun startCamera(source: CameraSource) {
        preview.start(source)
        val surface = shadowOf(preview.getChildAt(0) as SurfaceView) as ShadowSurfaceView
        surface.fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.fakeSurfaceHolder) }
    }

    @Test
    fun previewFrameGoesThroughTheDocumentProcessor() {
        val model = WorkflowModel()
        val source = CameraSource(graphicOverlay) { _, _, _, _, _ -> }
        source.setProcessor(DocumentProcessor(graphicOverlay, model))
        model.setWorkflowState(WorkflowModel.State.DETECTING)
        startCamera(source)

        // A 640x480 NV21 frame: a light sheet at x 160..480, y 120..360 on a dark table.
        val frame = ByteArray(640 * 480 * 3 / 2) { 128.toByte() }
        for (y in 0 until 480) for (x in 0 until 640) {
            frame[y * 640 + x] = (if (x in 160 until 480 && y in 120 until 360) 220 else 40).toByte()
        }
        FeedingCamera.last!!.invokePreviewCallback(frame)

        val deadline = System.currentTimeMillis() + 5000
        while (model.detectionResult.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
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
        val picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        FeedingCamera.picture = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        var taken: Bitmap? = null
        var rotation = -1
        val source = CameraSource(graphicOverlay) { data, _, _, degrees, _ ->
            taken = BitmapFactory.decodeByteArray(data, 0, data.size)
            rotation = degrees
        }
        startCamera(source)

        source.takePicture()

        assertEquals(320, taken!!.width)
        assertEquals(240, taken!!.height)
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
