package app.helpers

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore.Images.Media
import android.widget.Toast
import com.pelveno.new_fles.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class ImageSaver(private val context: Context) {
    fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        title: String,
        onProgress: (Int) -> Unit,
        onFinish: () -> Unit
    ) {
        val values = ContentValues().apply {
            put(Media.DISPLAY_NAME, title)
            put(Media.MIME_TYPE, "image/jpeg")
            put(Media.WIDTH, bitmap.width)
            put(Media.HEIGHT, bitmap.height)

            // On Android Q and later, IS_PENDING 1 keeps the new entry hidden from other apps
            // until the bytes are written and the flag is cleared below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(Media.IS_PENDING, 1)
            }
        }

        val contentResolver = context.contentResolver

        // progress is reported on the main dispatcher
        val scope = CoroutineScope(Dispatchers.Main)

        var stream: OutputStream? = null
        var uri: Uri? = null
        var saved = false
        try {
            // A null uri skips both the write and the pending update, and the save counts as failed.
            uri = contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                stream = contentResolver.openOutputStream(uri)
                val outputStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                val bytes = outputStream.toByteArray()
                stream?.use {
                    it.write(bytes)

                    // update progress percentage: the whole picture is written
                    val progress = 100
                    scope.launch { onProgress(progress) }
                    it.flush()
                }
                stream?.flush()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear()
                    values.put(Media.IS_PENDING, 0)
                    contentResolver.update(uri, values, null, null)
                }
                saved = stream != null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The entry of a failed write is removed, so no hidden pending image stays behind.
            uri?.let { contentResolver.delete(it, null, null) }
        } finally {
            try {
                stream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // onFinish runs whether or not the save succeeded; the message tells which.
        val message = context.getString(if (saved) R.string.fileSaveSuccessMessage else R.string.can_not_export_msg)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        onFinish()
    }

    fun saveBitmaps(
        context: Context,
        bitmaps: List<Bitmap>,
        folderName: String,
        onProgress: (Int) -> Unit,
        onFinish: () -> Unit
    ) {
        // Create a new folder in the public pictures directory
        val directory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            folderName
        )

        // If the folder cannot be created, report the failure and finish without saving.
        if (!directory.exists() && !directory.mkdirs()) {
            Toast.makeText(context, context.getString(R.string.can_not_export_msg), Toast.LENGTH_SHORT).show()
            onFinish()
            return
        }

        // store each bitmap
        var saved = true
        bitmaps.forEachIndexed { index, bitmap ->
            val progress = index + 1
            // Names depend only on the index, so saving again into the same folder replaces the
            // earlier files.
            val fileName = "image_$index.jpg"

            val file = File(directory, fileName)
            var outputStream: OutputStream? = null
            // Progress here is a count, not a percent. It is reported in finally, so each bitmap
            // advances it even when saving fails; three bitmaps report 1, 2, 3.
            try {
                outputStream = FileOutputStream(file)

                // compress bitmap to file; compress returns false when the file cannot take the
                // bytes, e.g. storage full
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    throw IOException("could not write $file")
                }
                outputStream.flush()

                // make the file known to the media store
                MediaScannerConnection.scanFile(
                    context, arrayOf(file.toString()), null
                ) { path: String?, uri: Uri? ->
                    onScanCompleted(path, uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                saved = false
            } finally {
                // manage progress
                onProgress(progress)

                // close the output stream
                try {
                    outputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val message = context.getString(if (saved) R.string.fileSaveSuccessMessage else R.string.can_not_export_msg)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

        // on finish
        onFinish()
    }

    private fun onScanCompleted(path: String?, uri: Uri?) {

    }
}
