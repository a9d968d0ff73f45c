/*
 * start and the surface callbacks both call startIfReady. It opens the CameraSource once a start
 * is pending and the surface exists, whichever of the two happens last. onLayout then gives every
 * child the upright preview size, scaled to cover the view and centred, so any part reaching past
 * the edges is cut off. stop releases the source and forgets it.
 */
package com.pelveno.new_fles.camera_detector.camera

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import camera.CameraSource
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Shows the camera preview on a SurfaceView. The camera starts once both start() was called and the
 * surface exists. Children (the SurfaceView and a GraphicOverlay placed inside in the layout) are laid
 * out with the preview's aspect ratio, filling the view and cropped at its edges.
 */
class CameraSourcePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var cameraSource: CameraSource? = null
    private var startRequested = false
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(SurfaceCallback())
        addView(surfaceView)
    }

    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
        cameraSource = null
        startRequested = false
    }

    private fun startIfReady() {
        if (!startRequested || !surfaceAvailable) return
        try {
            cameraSource?.start(surfaceView.holder)
            // Lays out again now that the preview size is known, since onLayout reads it.
            requestLayout()
        } catch (e: Exception) {
            Log.e(TAG, "Could not start the camera", e)
        }
        // Cleared even after a failure. A surface created again later does not reopen the camera
        // until start is called again.
        startRequested = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val layoutWidth = right - left
        val layoutHeight = bottom - top
        val size = cameraSource?.uprightPreviewSize()
        var childWidth = layoutWidth
        var childHeight = layoutHeight
        // Without a source or its size, the children fill the view.
        if (size != null && size.width > 0 && size.height > 0) {
            // Example: a 1080x2340 view over a 720x1280 preview scales by max(1.5, 1.83) = 1.83,
            // to 1316x2340. childLeft becomes −118, so 118 px are cut off on each side.
            val scale = max(layoutWidth.toFloat() / size.width, layoutHeight.toFloat() / size.height)
            childWidth = (size.width * scale).roundToInt()
            childHeight = (size.height * scale).roundToInt()
        }
        val childLeft = (layoutWidth - childWidth) / 2
        val childTop = (layoutHeight - childHeight) / 2
        for (i in 0 until childCount) {
            getChildAt(i).layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
        }
    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceAvailable = true
            startIfReady()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Only the flag changes; releasing the camera is left to stop.
            surfaceAvailable = false
        }
    }

    private companion object {
        const val TAG = "CameraSourcePreview"
    }
}
