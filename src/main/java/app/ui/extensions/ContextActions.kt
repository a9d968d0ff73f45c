/*
 * Context helpers for copying text to the clipboard, opening this app's system settings page,
 * sharing text and showing short toasts. The resource-id toast resolves the string and delegates
 * to the String overload, which copyToClipboard uses for its confirmation.
 */
package app.ui.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.pelveno.new_fles.R

fun Context.copyToClipboard(text: String, showToast: Boolean = true) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("PDF Scanner", text)
    clipboard.setPrimaryClip(clip)
    
    if (showToast) {
        showToast(R.string.copied_to_clipboard)
    }
}

fun Context.openAppSettings() {
    Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    ).also {
        startActivity(it)
    }
}

fun Context.shareText(text: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.putExtra(
        Intent.EXTRA_TEXT,
        text + "\n\nhttps://play.google.com/store/apps/details?id=" + packageName
    )
    shareIntent.type = "text/plain"
    
    // A chooser with a null title makes the user pick the target app on each share.
    startActivity(Intent.createChooser(shareIntent, null))
}

fun Context.showToast(messageResId: Int) {
    showToast(resources.getString(messageResId))
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
