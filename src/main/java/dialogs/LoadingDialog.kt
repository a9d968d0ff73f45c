/*
 * Wraps one Dialog whose only content is a ProgressBar. setCancelable(false) stops back presses
 * and outside taps from closing it, so it goes away through dismiss, which does nothing when it is
 * already hidden.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.ProgressBar

/** A small modal spinner shown over hostActivity while an ad loads. */
class LoadingDialog(val hostActivity: Activity) {
    private val dialog = Dialog(hostActivity).apply {
        setContentView(ProgressBar(hostActivity))
        setCancelable(false)
    }

    fun show() = dialog.show()

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun cancelCallback(listener: DialogInterface.OnCancelListener?) = dialog.setOnCancelListener(listener)
}
