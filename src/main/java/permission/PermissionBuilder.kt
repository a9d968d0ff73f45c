/*
 * Chained calls store the permissions and a callback; execute then builds a fresh Dexter request
 * each time it runs. Every check result reaches the callback as exactly one of onGranted or
 * onDenied, and with no callback set, all outcomes are dropped.
 */
package permission

import android.app.Activity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

/**
 * Asks for runtime permissions through Dexter and reports the outcome: granted when all of them are,
 * denied otherwise. After a rationale the request goes on to the system dialog.
 */
class PermissionBuilder(private val activity: Activity) {

    private var permissions: Array<out String> = emptyArray()
    private var callback: PermissionCallback? = null

    /**
     * Replaces rather than adds, so only the last call's permissions are requested.
     */
    fun withPermissions(vararg permissions: String): PermissionBuilder = apply { this.permissions = permissions }

    fun withCallback(callback: PermissionCallback): PermissionBuilder = apply { this.callback = callback }

    fun execute() {
        // onSameThread makes Dexter call the listener on the thread that ran execute.
        Dexter.withContext(activity)
            .withPermissions(*permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) callback?.onGranted() else callback?.onDenied()
                }

                override fun onPermissionRationaleShouldBeShown(requests: List<PermissionRequest>, token: PermissionToken) {
                    callback?.onRationale()
                    // The token is continued right after onRationale returns, so the callback
                    // cannot hold the dialog back.
                    token.continuePermissionRequest()
                }
            })
            .onSameThread()
            .check()
    }

    interface PermissionCallback {
        fun onRationale()
        fun onDenied()
        fun onGranted()
    }
}
