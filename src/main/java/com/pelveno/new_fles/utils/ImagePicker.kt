/*
 * Lets an activity pick several images through the system content picker and delivers them as
 * decoded bitmaps. The launcher is registered when the object is built, so it must be created
 * before the activity starts. launchPicker opens the picker, onPickResult receives the chosen
 * URIs, and launchLoad decodes them in the activity's lifecycleScope before passing the list to
 * the callback set with setOnImagesPicked. As a lifecycle observer it cancels any running load and
 * unregisters itself on destroy.
 */
package com.pelveno.new_fles.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import java.io.FileDescriptor

class ImagePicker(private val activity: AppCompatActivity): DefaultLifecycleObserver, KoinComponent {

    /**
     * Read when loading finishes, so whichever callback is set at that moment receives the
     * bitmaps.
     */
    private var imagesCallback: ((List<Bitmap>) -> Unit)? = null

    private val logTag = "ImagePickerTAG"
    private val tempFileName = "temp_image.jpg"

    private var loadJob: Job? = null

    private val pickerLauncher =
        activity.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { result -> onPickResult(result) }

    init { activity.lifecycle.addObserver(this) }

    /**
     * Returns null on any failure after logging it, so a bad URI is skipped instead of failing the
     * whole batch.
     */
    private fun decodeBitmap(uri: Uri): Bitmap? {
        return try {
            val parcelFileDescriptor: ParcelFileDescriptor? =
                activity.contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor: FileDescriptor? = parcelFileDescriptor?.fileDescriptor
            // A null descriptor throws here and is caught below, so null is returned; use closes
            // the opened descriptor either way.
            val bitmap: Bitmap = parcelFileDescriptor.use { BitmapFactory.decodeFileDescriptor(fileDescriptor!!) }
            return bitmap
        } catch (e: Exception) {
            Log.e(logTag, "getBitmapFromUri: ${e.message}")
            null
        }
    }

    private fun launchLoad(uris: List<Uri>, callback: (List<Bitmap>) -> Unit) {
        // Only the newest pick delivers a result; an unfinished earlier load is cancelled.
        loadJob?.cancel()
        loadJob = activity.lifecycleScope.launch {
            val bitmaps = mutableListOf<Bitmap>()
            uris.forEach {
                // Full-size decoding runs off the main thread; the callback still comes on it.
                val bitmap = withContext(Dispatchers.IO) { decodeBitmap(it) }
                // Failed images are dropped, so the list keeps pick order but can be shorter than
                // uris, or empty.
                if (bitmap != null) bitmaps.add(bitmap)
            }
            callback(bitmaps)
        }
    }

    private fun onPickResult(uris: List<Uri>) {
        // The picker returns an empty list when the user cancels, and then nothing is reported.
        if (uris.isEmpty()) return
        launchLoad(uris) { bitmaps ->
            imagesCallback?.invoke(bitmaps)
        }
    }

    fun launchPicker() {
        pickerLauncher.launch("image/*")
    }

    fun setOnImagesPicked(onImagesPicked: (List<Bitmap>) -> Unit) {
        imagesCallback = onImagesPicked
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancelling here stops a pending decode from reaching the callback after destroy.
        loadJob?.cancel()
        activity.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }
}
