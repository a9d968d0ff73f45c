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
        try {
            // A null uri skips both the write and the pending update.
            val uri = contentResolver.insert(Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                stream = contentResolver.openOutputStream(uri)
                val imageByteCount = bitmap.byteCount
                val outputStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                val bytes = outputStream.toByteArray()
                stream?.use {
                    it.write(bytes)

                    // update progress percentage
                    val progress = bytes.size * 100 / imageByteCount
                    // This is the JPEG size as a share of the raw bitmap size. For example, a
                    // 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) compressed to 400,000 bytes
                    // reports 10.
                    scope.launch { onProgress(progress) }
                    it.flush()
                }
                stream?.flush()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.clear()
                    values.put(Media.IS_PENDING, 0)
                    contentResolver.update(uri, values, null, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                stream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // This runs whether or not the save succeeded, because exceptions above are only logged.
        val message = context.getString(R.string.fileSaveSuccessMessage)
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
        // folder name
        val dirName = folderName

        // Create a new folder in the public pictures directory
        val directory = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            dirName
        )

        // If the folder cannot be created, return early without the toast or onFinish.
        if (!directory.exists() && !directory.mkdirs()) {
            return
        }

        // store each bitmap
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

                // compress bitmap to file
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()

                // make the file known to the media store
                MediaScannerConnection.scanFile(
                    context, arrayOf(file.toString()), null
                ) { path: String?, uri: Uri? ->
                    onScanCompleted(path, uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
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

        val message = context.getString(R.string.fileSaveSuccessMessage)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

        // on finish
        onFinish()
    }

    private fun onScanCompleted(path: String?, uri: Uri?) {

    }
}
