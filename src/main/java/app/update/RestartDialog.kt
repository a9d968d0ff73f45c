/*
 * Builds a fresh alert dialog on every show. The positive button runs the listener set through the
 * chainable setOnRestartListener, which is a no-op until one is set, and cancel only closes the
 * dialog.
 */
package app.update

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.pelveno.new_fles.R

/** Asks to restart the app once a flexible update has been downloaded. */
class RestartDialog(private val activity: Activity) {

    private var onRestart: () -> Unit = {}

    fun setOnRestartListener(listener: () -> Unit): RestartDialog {
        onRestart = listener
        return this
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.update_downloaded)
            .setPositiveButton(R.string.restart) { _, _ -> onRestart() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
