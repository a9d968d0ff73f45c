/*
 * Lets the user crop one bitmap and returns the crop in one of two modes, chosen by the static
 * launchedFromShortcut flag. In shortcut mode the image comes from settings.bitmap, and the crop
 * is written back there before the screen finishes with RESULT_OK. Otherwise the image is the
 * ShotRecorder preview, and the crop is appended to that recorder before ShotsActivity opens. The
 * same flag decides whether back returns to ScannerActivity.
 */
package com.pelveno.new_fles.ui.activity

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.PremiumFrameBinding
import app.ui.extensions.showToast
import com.pelveno.new_fles.R
import crop.CropImageView2
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import editor.shots.ShotRecorder

class ShotCutActivity :
    BaseActivity<PremiumFrameBinding>(PremiumFrameBinding::inflate) {

    private var cropView: CropImageView2? = null

    private val scanSession: ShotRecorder by inject()

    /**
     * Evaluated once, on first use in setupCropView, so the flag must already be set by then; a
     * later change of the flag does not switch the source.
     */
    private val croppedBitmap: Bitmap? by lazy {
        if (launchedFromShortcut) {
            settings.bitmap
        } else {
            scanSession.getPreviewBitmap()
        }
    }

    override fun setupContent() {
        setupCropView()
        bindClickListeners()
    }

    /* -----------------------------------------------------------------
     *  Initialisation
     * ----------------------------------------------------------------- */

    private fun setupCropView() {
        // With no source bitmap no crop view is created and cropView stays null, so a cut click
        // only shows the error toast.
        val bitmap = croppedBitmap ?: return

        cropView = CropImageView2(this).also { view ->
            val color = ContextCompat.getColor(this, R.color.orange)

            // The stroke, cross, line, point and fill colours all use one colour resource, so
            // changing R.color.orange restyles the whole overlay.
            view.magnifierStrokeColor = color
            view.setMagnifierCrossColor(color)
            view.setLineColor(color)
            view.setPointColor(color)
            view.setPointFillColor(color)

            view.setPointFillAlpha(120)
            view.magnifierStrokeWidth = 1f
            view.setMagnifierCrossLineWidth(1f)
            view.setMagnifierRadius(90f)
            view.setMagnifierMargin(24f)
            view.showGuideLine = false

            view.setImageToCrop(bitmap)
            binding.frameContainer.addView(view)
        }
    }

    /* -----------------------------------------------------------------
     *  UI interactions
     * ----------------------------------------------------------------- */

    private fun bindClickListeners() {
        binding.imageButton.setOnClickListener { v ->
            handleBackClick(v)
        }

        binding.titleView.setOnClickListener {
            handleCutClick(it)
        }
    }

    private fun handleBackClick(view: View) {
        Analytics.logEvent("shotcut_back")
        onBackPressed()
    }

    private fun handleCutClick(view: View) {
        Analytics.logEvent("shotcut_cut")
        saveCroppedImage()
    }

    /* -----------------------------------------------------------------
     *  Navigation helpers
     * ----------------------------------------------------------------- */

    override fun onBackPressed() {
        // Only the recorder flow is sent back to ScannerActivity; a shortcut launch just finishes,
        // and this path sets no result.
        if (!launchedFromShortcut) {
            ScannerActivity.start(this)
        }
        finish()
    }

    /* -----------------------------------------------------------------
     *  Persistence
     * ----------------------------------------------------------------- */

    private fun saveCroppedImage() {
        // Null when cropView was never created or when the view returns no image.
        val bitmap = cropView?.croppedImage

        if (bitmap == null) {
            applicationContext.showToast(R.string.error_bitmap)
            return
        }

        if (launchedFromShortcut) {
            // The crop replaces the shared settings image, which is how it reaches the caller; the
            // result itself carries no data.
            settings.bitmap = bitmap
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // The recorder call suspends, so opening ShotsActivity and finishing wait for it;
            // lifecycleScope cancels the coroutine if the activity is destroyed first, and then
            // neither happens.
            lifecycleScope.launch {
                scanSession.addBitmapSuspend(bitmap)
                ShotsActivity.start(this@ShotCutActivity)
                finish()
            }
        }
    }

    /* -----------------------------------------------------------------
     *  Cleanup
     * ----------------------------------------------------------------- */

    override fun onDestroy() {
        super.onDestroy()
        cropView = null
        // Clears the static flag so a later start() call does not inherit shortcut mode. A screen
        // destroyed to be recreated, e.g. on rotation, keeps it.
        if (isFinishing) launchedFromShortcut = false
    }

    companion object {
        // Set when the screen is opened through createIntent and returns its result to the caller.
        private var launchedFromShortcut = false

        fun createIntent(context: Context): Intent {
            // The flag is static and set before the launch. It stays set until this activity is
            // finished, so any launch in between is also treated as a shortcut launch.
            launchedFromShortcut = true
            return Intent(context, ShotCutActivity::class.java)
        }

        /**
         * Unlike createIntent, this leaves the flag as it is, so the screen runs in recorder mode
         * unless a shortcut launch is still unfinished.
         */
        fun start(context: Context) {
            val intent = Intent(context, ShotCutActivity::class.java)
            context.startActivity(intent)
        }
    }
}
