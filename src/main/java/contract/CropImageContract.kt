/*
 * Passes the bitmap through the shared FileSaverUtil instead of the intent, and keeps the output
 * file from createIntent until parseResult, so one contract instance serves one launch at a time.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.contract.ActivityResultContract
import com.pelveno.new_fles.ui.activity.ShotCutActivity
import app.files.FileSaverUtil
import java.io.File

/**
 * Crops one picture on the crop screen in its shortcut mode. The picture goes there, and the crop
 * comes back, through [settings]'s bitmap; the result is the crop written to a JPEG file in the
 * cache folder, or null when the crop was cancelled.
 */
class CropImageContract(private val settings: FileSaverUtil) : ActivityResultContract<Bitmap, File?>() {

    private var output: File? = null

    override fun createIntent(context: Context, input: Bitmap): Intent {
        settings.bitmap = input
        // Every launch writes to the same file name, so a new crop overwrites the previous result.
        output = File(context.cacheDir, "crop_result.jpg")
        return ShotCutActivity.createIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): File? {
        val bitmap = settings.bitmap
        val file = output
        if (resultCode != Activity.RESULT_OK || bitmap == null || file == null) return null
        // Written at JPEG quality 100, and use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file
    }
}
