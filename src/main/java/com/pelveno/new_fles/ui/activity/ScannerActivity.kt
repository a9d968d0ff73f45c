/*
 * Shows a live camera preview whose frames go to a detection processor. A captured or
 * gallery-picked picture is stored in the ShotRecorder, and the screen then moves to
 * ShotCutActivity or ShotsActivity. initCameraViews creates workflowModel and cameraSource, and
 * its detection observer can schedule an automatic capture when auto-scan is on. onResume asks for
 * camera permission, resets the workflow, attaches a processor and starts the preview. onPause
 * cancels any pending capture and stops the camera. Leaving with recorded shots first asks whether
 * to save them.
 */
package com.pelveno.new_fles.ui.activity

import app.helpers.CameraPermission
import camera.CameraSource
import camera.FrameProcessor
import camera.WorkflowModel
import detection.DetectionResult
import detection.DocumentProcessor
import detection.OutlineProcessor
import features.Features
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.CameraBinding
import app.helpers.AppPreferences
import app.helpers.ImageUtils
import app.scanner.shots.ShotSession
import com.pelveno.new_fles.R
import com.pelveno.new_fles.camera_detector.camera.CameraSourcePreview
import com.pelveno.new_fles.camera_detector.camera.GraphicOverlay
import com.pelveno.new_fles.utils.ImagePicker
import dialogs.MessageDialog
import dialogs.TaskProgressDialog
import editor.shots.ShotRecorder
import flash.FlashMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import analytics.Analytics
import org.koin.android.ext.android.get

/**
 * Camera capture screen: live preview with detection, auto-scan mode,
 * flashlight control and import of pictures from the gallery.
 */
class ScannerActivity : BaseActivity<CameraBinding>(CameraBinding::inflate) {

    // views

    private lateinit var cameraPreview: CameraSourcePreview
    private lateinit var cameraPreviewGraphicOverlay: GraphicOverlay

    // state

    private lateinit var workflowModel: WorkflowModel
    private lateinit var cameraSource: CameraSource
    /**
     * Mirrors the last state seen from workflowModel; onResume and stopCamera set it back to
     * NOT_STARTED.
     */
    private var workflowState: WorkflowModel.State? = null
    private var previewRect: Rect? = null
    /**
     * Pending auto-capture job; its isActive flag is checked so that only one delayed capture is
     * scheduled at a time.
     */
    private var autoCapture: Job? = null

    // prefs and repositories

    private val scanPreferences: AppPreferences by lazy { AppPreferences(this) }
    private val imagePicker = ImagePicker(this)
    /**
     * Both objects are resolved through Koin on first access, behind a synchronized lazy.
     */
    private val photoRepository: ShotRecorder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val shotSession: ShotSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    override fun setupContent() {
        setupViews()
    }

    /**
     * The order matters: setupControls reads cameraSource.hasFlash() and calls workflowModel, so
     * initCameraViews must run first or the lateinit fields throw.
     */
    private fun setupViews() {
        initCameraViews()
        setupControls()
        setupAutoModeHint()
        refreshLastPicture()
    }

    private fun initCameraViews() {
        cameraPreview = binding.cameraPreview
        cameraPreviewGraphicOverlay = findViewById(R.id.cameraPreviewGraphicOverlay)

        workflowModel = ViewModelProvider(this).get(WorkflowModel::class.java)
        // Only copies the state when it differs from the stored one.
        workflowModel.getWorkflowState().observe(this) { state ->
            if (workflowState != state) {
                workflowState = state
            }
        }
        workflowModel.detectionResult.observe(this) { result: DetectionResult ->
            previewRect = result.bounds

            // In auto-scan mode a detected document is captured after a short delay.
            if (scanPreferences.isAutoScan() && autoCapture?.isActive != true) {
                // The capture fires 500 ms after this result; results while it waits start no other.
                // onPause cancels it, and detection starts again on resume.
                autoCapture = lifecycleScope.launch {
                    delay(500)
                    cameraSource.takePicture()
                }
            }
        }

        // The callback decodes the picture bytes with orientation applied. runCatching swallows
        // any exception from decoding or navigation, so a failed capture leaves this screen open.
        cameraSource = CameraSource(cameraPreviewGraphicOverlay) { data, _, _, _, _ ->
            runCatching { handleCapturedBitmap(ImageUtils.instance.decodeOriented(data)) }
        }
    }

    /**
     * A null bitmap returns before anything is stored; otherwise it becomes the preview bitmap and
     * this screen closes after opening ShotCutActivity.
     */
    private fun handleCapturedBitmap(bitmap: Bitmap?) {
        photoRepository.setPreviewBitmap(bitmap ?: return)
        ShotCutActivity.start(this)
        finish()
    }

    private fun setupControls() {
        onBackPressedDispatcher.addCallback(this) { confirmExit() }

        binding.backButton.setOnClickListener {
            Analytics.logEvent("scan_back")
            confirmExit()
        }

        // The flash toggle is hidden when the camera source reports no flash.
        binding.btnFlashlight.visibility = if (cameraSource.hasFlash()) View.VISIBLE else View.GONE
        // Modes other than ON and OFF are ignored and leave the flash unchanged.
        binding.btnFlashlight.setOnModeChangedListener { state ->
            when (state) {
                FlashMode.ON -> {
                    Analytics.logEvent("scan_flashlight_on")
                    cameraSource.setFlash(true)
                }

                FlashMode.OFF -> {
                    Analytics.logEvent("scan_flashlight_off")
                    cameraSource.setFlash(false)
                }

                else -> Unit
            }
        }

        // The switch is set from preferences before its listener is attached, so the restored
        // value logs no event and writes no preference.
        binding.switchCompat.isChecked = scanPreferences.isAutoScan()
        setAutoMode(scanPreferences.isAutoScan())
        binding.switchCompat.setOnCheckedChangeListener { _, isAutoMode ->
            if (isAutoMode) Analytics.logEvent("scan_automode_on") else Analytics.logEvent("scan_automode_off")
            scanPreferences.setAutoScan(isAutoMode)
            setAutoMode(isAutoMode)
        }

        // galleryButton triggers a camera capture; the picture arrives through the callback set in
        // initCameraViews.
        binding.galleryButton.setOnClickListener {
            Analytics.logEvent("scan_takephoto")
            cameraSource.takePicture()
        }

        binding.btnLastPickture.setOnClickListener {
            Analytics.logEvent("scan_toPhotoSlider")
            ShotsActivity.start(this)
            finish()
        }

        binding.secondButton.setOnClickListener {
            Analytics.logEvent("scan_toPhotoGallary")
            // The picked-images callback is set again on every click, before the picker opens.
            imagePicker.setOnImagesPicked { images -> importPickedImages(images) }
            imagePicker.launchPicker()
        }
    }

    private fun setupAutoModeHint() {
        // The hint overlay appears only until hideAutoModeHint has stored the shown flag.
        if (scanPreferences.isAutoScanDialogShowed()) return

        // Posting defers positioning until the switch is laid out, so getGlobalVisibleRect returns
        // its real bounds.
        binding.switchCompat.post { positionHintViews() }

        binding.overlay.root.visibility = View.VISIBLE
        binding.overlay.dismissButton.setOnClickListener { hideAutoModeHint() }
        // Setting the real switch fires its listener, which saves the preference and updates the
        // workflow mode; turning the hint switch on also closes the hint.
        binding.overlay.hintSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.switchCompat.isChecked = isChecked
            if (isChecked) hideAutoModeHint()
        }
    }

    private fun positionHintViews() {
        val rect = Rect()
        binding.switchCompat.getGlobalVisibleRect(rect)
        binding.overlay.hintSwitch.x = rect.left.toFloat()
        // The hint switch sits at half the switch's top, e.g. top 400 gives y 200, while hintView
        // is placed at the top itself.
        binding.overlay.hintSwitch.y = (rect.top / 2).toFloat()
        binding.overlay.hintView.x = rect.left.toFloat()
        binding.overlay.hintView.y = rect.top.toFloat()
    }

    private fun hideAutoModeHint() {
        binding.overlay.root.visibility = View.GONE
        scanPreferences.setAutoScanDialogShowed(true)
    }

    private fun confirmExit() {
        // With zero shots the screen just finishes. Otherwise the dialog's negative action
        // finishes without saving or calling reset.
        if (photoRepository.countShots() > 0) {

            MessageDialog(this)
                .setIconRes(R.drawable.ic_info)
                .setTitleRes(R.string.title_do_you_save_document)
                .setMessageRes(R.string.message_do_you_save_document)
                .setNegativeTextRes(R.string.button_text_cancel)
                .setPositiveTextRes(R.string.button_text_save)
                .setCloseVisible(true)
                .setNegativeAction { finish() }
                .setPositiveAction {
                    lifecycleScope.launch {
                        val progress = TaskProgressDialog(
                            this@ScannerActivity,
                            this@ScannerActivity.getString(R.string.message_save),
                        )
                        // The maximum is the shot count, and each progress value reported by
                        // saveShotsToDocument is passed to the dialog.
                        progress.setMaxProgress(photoRepository.getShots().size)
                        progress.show()

                        // Runs after saving finishes. Shots are handed to shotSession only
                        // when a document was loaded, and this happens before reset() and
                        // finish().
                        fun complete() {
                            progress.dismiss()
                            if (photoRepository.isDocumentLoaded()) {
                                shotSession.addScannedShots(photoRepository.getShots())
                                photoRepository.setDocumentUnloaded()
                            }
                            // reset runs whether or not a document was loaded, after any shots
                            // have been handed over.
                            photoRepository.reset()
                            finish()
                        }

                        photoRepository.saveShotsToDocument(
                            { progress.setProgress(it) },
                            { complete() },
                        )
                    }
                }
                .show()
        } else
            finish()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling first keeps a delayed takePicture from firing after the camera has stopped.
        autoCapture?.cancel()
        stopCamera()
    }

    override fun onResume() {
        super.onResume()
        refreshLastPicture()

        // If permission is denied, nothing is started. If it is granted, a fresh processor is
        // built on every resume, chosen by the edge-detection feature flag, and DETECTING is set
        // before the preview starts.
        CameraPermission.instance.requestCameraPermission(this@ScannerActivity) { granted: Boolean ->
            if (granted) {
                workflowModel.reset()
                workflowState = WorkflowModel.State.NOT_STARTED
                val detectionProcessor: FrameProcessor = if (Features.isEdgeDetectionEnabled()) {
                    DocumentProcessor(cameraPreviewGraphicOverlay, workflowModel)
                } else {
                    OutlineProcessor(cameraPreviewGraphicOverlay, workflowModel)
                }
                cameraSource.setProcessor(detectionProcessor)
                workflowModel.setWorkflowState(WorkflowModel.State.DETECTING)
                cameraPreview.start(cameraSource)
            }
        }
    }

    private fun stopCamera() {
        // Stopping happens only while the camera is live, but the stored state and the flash
        // button are reset in every case.
        if (workflowModel.isCameraLive()) {
            workflowModel.stop()
            cameraPreview.stop()
        }
        workflowState = WorkflowModel.State.NOT_STARTED
        binding.btnFlashlight.resetState()
    }

    private fun refreshLastPicture() {
        // The last-picture button is shown, with its thumbnail, only when the recorder holds a
        // current bitmap.
        if (photoRepository.getCurrentBitmap() == null) {
            binding.btnLastPickture.visibility = View.GONE
        } else {
            binding.btnLastPickture.visibility = View.VISIBLE
            binding.imageView.setImageBitmap(photoRepository.getCurrentBitmap())
        }
    }

    private fun setAutoMode(isAutoMode: Boolean) {
        workflowModel.setAutoMode(isAutoMode)
    }

    private fun importPickedImages(images: List<Bitmap>) {
        lifecycleScope.launch {
            // An empty list is ignored and the screen stays open.
            if (images.isEmpty()) return@launch

            // Earlier shots are cleared. One image becomes the preview for ShotCutActivity; two or
            // more are added as shots for ShotsActivity.
            photoRepository.clearShots()
            if (images.size <= 1) {
                photoRepository.setPreviewBitmap(images.first())
                ShotCutActivity.start(this@ScannerActivity)
            } else {
                photoRepository.addShotsSuspend(images)
                ShotsActivity.start(this@ScannerActivity)
            }
            refreshLastPicture()
            finish()
        }
    }

    companion object {
        /**
         * Starts this screen from any Context with a plain explicit intent.
         */
        fun start(context: Context) = context.startActivity(Intent(context, ScannerActivity::class.java))
    }
}
