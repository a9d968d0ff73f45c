/*
 * start opens a camera through createCamera. createCamera fixes the preview and picture sizes,
 * rotation, focus and flash, and registers buffered preview callbacks that pass each frame to
 * FrameProcessingRunnable. A dedicated thread then feeds the newest frame to the current
 * FrameProcessor, and stop tears all of this down. The synchronized methods share the camera,
 * sizes and flags. processorLock separately orders processor swaps against frame processing, and
 * the runnable's own lock guards the single pending frame.
 */
package camera

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.Camera
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import com.pelveno.new_fles.camera_detector.camera.GraphicOverlay
import java.io.IOException
import kotlin.math.abs

/**
 * The back camera (android.hardware.Camera): shows the preview on a surface, hands each preview
 * frame to the frame processor on a thread of its own, and takes pictures. A taken picture reaches
 * [onPictureTaken] as JPEG bytes with the picture's width and height, the rotation the camera was
 * told to apply, and the camera's facing.
 */
@Suppress("DEPRECATION")
class CameraSource(
    private val graphicOverlay: GraphicOverlay,
    private val onPictureTaken: (ByteArray, Int, Int, Int, Int) -> Unit,
) {
    private val context: Context = graphicOverlay.context
    /**
     * Held around both setProcessor and each process call, so a replaced processor is stopped only
     * after its last frame and never gets another one.
     */
    private val processorLock = Any()
    private var frameProcessor: FrameProcessor? = null
    private var camera: Camera? = null
    private var cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
    private var previewSize: Size? = null
    private var pictureSize: Size? = null
    /**
     * Set by createCamera on each open. The frame thread, the picture callback and
     * uprightPreviewSize all read it.
     */
    private var rotation = 0
    private var flashOn = false
    /**
     * True from takePicture until its JPEG arrives or stop runs.
     */
    private var capturing = false
    private var processingThread: Thread? = null
    private var processingRunnable: FrameProcessingRunnable? = null

    /** Opens the camera and starts the preview on [surfaceHolder]. Runs on the main thread. */
    @Synchronized
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder) {
        // If createCamera throws, no camera is kept and no thread is started.
        if (camera != null) return
        val camera = createCamera()
        this.camera = camera
        // The runnable is created before startPreview. The buffer callback set in createCamera
        // looks it up on each frame, so it finds the runnable from the first frame on.
        processingRunnable = FrameProcessingRunnable().also { runnable ->
            processingThread = Thread(runnable, "frame-processing").apply { start() }
        }
        // Gives the overlay the upright frame size, so it can scale its graphics to the view.
        uprightPreviewSize()?.let { graphicOverlay.setCameraInfo(it.width, it.height) }
        camera.setPreviewDisplay(surfaceHolder)
        camera.startPreview()
    }

    /** Stops the preview and frame processing and releases the camera. */
    @Synchronized
    fun stop() {
        processingRunnable?.release()
        // release wakes the thread out of its wait, and join waits for any frame in progress. As a
        // result, every buffer goes back to the camera before release.
        processingThread?.join()
        processingThread = null
        processingRunnable = null
        camera?.let {
            it.stopPreview()
            it.setPreviewCallbackWithBuffer(null)
            it.release()
        }
        camera = null
        // Cleared so that a picture which never returned cannot block takePicture after the next
        // start.
        capturing = false
    }

    fun setProcessor(processor: FrameProcessor) {
        synchronized(processorLock) {
            frameProcessor?.stop()
            frameProcessor = processor
        }
    }

    /**
     * Asks about the device, not about the flash modes the open camera supports.
     */
    fun hasFlash(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    /** Turns the light on or off; kept for the next start when the camera is not open. */
    @Synchronized
    fun setFlash(on: Boolean) {
        flashOn = on
        val camera = camera ?: return
        // parameters returns a copy, so the changed copy has to be written back.
        camera.parameters = camera.parameters.also { applyFlash(it) }
    }

    /** Takes a picture; ignored while the camera is closed or a picture is being taken. */
    @Synchronized
    fun takePicture() {
        val camera = camera ?: return
        if (capturing) return
        capturing = true
        camera.takePicture(null, null) { data, _ ->
            synchronized(this) {
                capturing = false
                // The camera stops its preview for the picture.
                this.camera?.startPreview()
            }
            val size = pictureSize
            // Size and rotation are the values chosen at open. Without a picture size, the
            // callback gets 0 by 0.
            onPictureTaken(data, size?.width ?: 0, size?.height ?: 0, rotation, cameraFacing)
        }
    }

    /** Preview size as shown on the screen, i.e. with width and height swapped when turned by 90°. */
    fun uprightPreviewSize(): Size? {
        val size = previewSize ?: return null
        // Example: 1280x720 with rotation 90 or 270 gives 720x1280.
        return if (rotation % 180 == 0) size else Size(size.height, size.width)
    }

    private fun createCamera(): Camera {
        val cameraId = findCamera()
        if (cameraId < 0) throw IOException("No camera on this device")
        val camera = Camera.open(cameraId)
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        cameraFacing = info.facing

        val parameters = camera.parameters
        // Picks the largest supported preview of at most 1920·1080 pixels: 1920x1080 qualifies,
        // but 2560x1440 does not. If none qualifies, the camera's current size is kept.
        val preview = parameters.supportedPreviewSizes
            .filter { it.width * it.height <= MAX_PREVIEW_PIXELS }
            .maxByOrNull { it.width * it.height } ?: parameters.previewSize
        val ratio = preview.width.toFloat() / preview.height
        // Picks the largest picture size whose width/height ratio is within 0.01 of the preview's.
        // For example, a 1920x1080 preview picks 4000x2250 and skips 4000x3000. If none matches,
        // the largest of all sizes is used; if the list is empty, the current size is kept.
        val picture = parameters.supportedPictureSizes.let { sizes ->
            sizes.filter { abs(it.width.toFloat() / it.height - ratio) < ASPECT_TOLERANCE }
                .ifEmpty { sizes }
                .maxByOrNull { it.width * it.height }
        } ?: parameters.pictureSize
        previewSize = Size(preview.width, preview.height)
        pictureSize = Size(picture.width, picture.height)
        parameters.setPreviewSize(preview.width, preview.height)
        parameters.setPictureSize(picture.width, picture.height)
        parameters.previewFormat = ImageFormat.NV21

        rotation = frameRotation(info)
        // Front cameras get the complement of the rotation, so 90 becomes 270.
        camera.setDisplayOrientation(
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (360 - rotation) % 360 else rotation
        )
        // The JPEG is turned (or tagged with EXIF orientation) to stand upright like the preview.
        parameters.setRotation(rotation)

        val focusModes = parameters.supportedFocusModes.orEmpty()
        // Continuous-picture focus is preferred, then auto focus; otherwise the camera's default
        // mode stays.
        if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE in focusModes) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        } else if (Camera.Parameters.FOCUS_MODE_AUTO in focusModes) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        }
        applyFlash(parameters)
        camera.parameters = parameters

        // NV21 uses 12 bits per pixel, so a 1920x1080 preview needs 1920·1080·12/8 + 1 = 3,110,401
        // bytes per buffer.
        val bufferSize = preview.width * preview.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1
        // With buffered callbacks, the camera only fills buffers it has been given, and each one
        // must come back through addCallbackBuffer or frames stop. Three buffers let one be filled
        // while one waits and one is processed.
        repeat(BUFFER_COUNT) { camera.addCallbackBuffer(ByteArray(bufferSize)) }
        camera.setPreviewCallbackWithBuffer { data, cam -> processingRunnable?.setNextFrame(data, cam) }
        return camera
    }

    private fun findCamera(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return id
        }
        // With no back camera, the first camera is used whatever its facing; -1 means there is no
        // camera at all.
        return if (Camera.getNumberOfCameras() > 0) 0 else -1
    }

    /** Degrees the camera image must turn clockwise to stand upright on the current display. */
    private fun frameRotation(info: Camera.CameraInfo): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Example: a back camera with orientation 90 on a display at rotation 90 gives (90 − 90 +
        // 360) % 360 = 0, and at rotation 0 it gives 90. A front camera with orientation 270 at
        // rotation 90 gives 0.
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (info.orientation + degrees) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }

    private fun applyFlash(parameters: Camera.Parameters) {
        // A camera without flash reports null and is left untouched.
        val modes = parameters.supportedFlashModes ?: return
        val mode = when {
            !flashOn -> Camera.Parameters.FLASH_MODE_OFF
            // Torch keeps the light on through the preview; cameras without torch get
            // FLASH_MODE_ON. A mode the camera lacks is never set, not even OFF.
            Camera.Parameters.FLASH_MODE_TORCH in modes -> Camera.Parameters.FLASH_MODE_TORCH
            else -> Camera.Parameters.FLASH_MODE_ON
        }
        if (mode in modes) parameters.flashMode = mode
    }

    /**
     * Runs the frame processor on the newest frame. Frames that come while one is being processed
     * replace each other, and their buffers go back to the camera.
     */
    private inner class FrameProcessingRunnable : Runnable {
        private val lock = Object()
        private var active = true
        private var pendingFrame: ByteArray? = null
        private var pendingCamera: Camera? = null

        fun setNextFrame(data: ByteArray, camera: Camera) {
            synchronized(lock) {
                // A frame the thread has not yet taken is dropped and its buffer returned, so only
                // the newest frame waits.
                pendingFrame?.let { pendingCamera?.addCallbackBuffer(it) }
                pendingFrame = data
                pendingCamera = camera
                lock.notifyAll()
            }
        }

        fun release() {
            synchronized(lock) {
                active = false
                lock.notifyAll()
            }
        }

        override fun run() {
            while (true) {
                val data: ByteArray
                val camera: Camera?
                synchronized(lock) {
                    while (active && pendingFrame == null) lock.wait()
                    // After release, the thread ends even if a frame is still pending.
                    if (!active) return
                    data = pendingFrame!!
                    camera = pendingCamera
                    // Cleared so that setNextFrame does not return this buffer while it is being
                    // processed.
                    pendingFrame = null
                }
                // Processing runs outside the lock, so the camera callback can queue the next
                // frame in the meantime.
                try {
                    val size = previewSize!!
                    synchronized(processorLock) { frameProcessor?.process(data, size.width, size.height, rotation) }
                } catch (e: Exception) {
                    Log.e(TAG, "Frame processing failed", e)
                } finally {
                    // Always hands the buffer back; otherwise the camera would run out of buffers.
                    camera?.addCallbackBuffer(data)
                }
            }
        }
    }

    private companion object {
        const val TAG = "CameraSource"
        const val BUFFER_COUNT = 3
        const val MAX_PREVIEW_PIXELS = 1920 * 1080
        const val ASPECT_TOLERANCE = 0.01f
    }
}
