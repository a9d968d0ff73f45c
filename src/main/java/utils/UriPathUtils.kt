/*
 * Returns a readable path: a file Uri's path as it is, and for any other Uri a copy of its content
 * saved in an opened folder of the cache under the provider's display name.
 */
package utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** A file path for a Uri the app was opened with: file Uris as they are, content Uris copied to the cache. */
object UriPathUtils {

    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path!!
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: "document.pdf"
        // A file with the same name in that folder is overwritten.
        val file = File(File(context.cacheDir, "opened").apply { mkdirs() }, name)
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.path
    }
}
