/*
 * Finds PDFs by walking a folder tree and imports picked documents into the cache folder. Counting
 * and listing use the same rule: a regular file whose name ends in .pdf.
 */
package storage

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * The PDF files of the app: every `.pdf` under its cache folder, where PDFs are made and imported.
 */
object PdfStore {

    fun countPdfs(directory: File): Int = directory.walk().count(::isPdf)

    fun listPdfs(context: Context): List<File> = context.cacheDir.walk().filter(::isPdf).toList()

    // Copies a picked PDF into the app's folder under its own name, numbered if that name is taken.
    fun copyUriToFile(uri: Uri, context: Context): File {
        val name = displayName(uri, context).let { if (it.endsWith(".pdf", true)) it else "$it.pdf" }
        var file = File(context.cacheDir, name)
        var copy = 1
        while (file.exists()) {
            // dropLast(4) removes the .pdf ending; e.g. when scan.pdf is taken, the copy becomes
            // scan (1).pdf, then scan (2).pdf.
            file = File(context.cacheDir, "${name.dropLast(4)} (${copy++}).pdf")
        }
        // If the resolver gives no stream, this throws IllegalStateException before any target
        // file has been created.
        val input = context.contentResolver.openInputStream(uri) ?: error("Cannot read $uri")
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file
    }

    private fun isPdf(file: File) = file.isFile && file.name.endsWith(".pdf")

    private fun displayName(uri: Uri, context: Context): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
        }
        // Without a display name, the Uri's last path segment is used, and document.pdf when there
        // is none.
        return uri.lastPathSegment?.substringAfterLast('/') ?: "document.pdf"
    }
}
