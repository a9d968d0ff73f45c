/*
 * Decides where documents and PDFs live on disk and records documents through the store it is
 * given. A new document follows a fixed order: newDocumentPath picks an unused folder name,
 * saveBitmap then creates that folder and appends pages, and saveDocument(dir, entry) stores the
 * row last.
 */
package app.files

import android.content.Context
import android.graphics.Bitmap
import app.document.ListEntry.DocumentEntry
import app.documents.DocumentStore
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's files: each document is a folder of page JPEGs under `cacheDir/Documents`, and PDFs
 * are kept in the cache folder itself, where PdfCacheRepository looks for them. Saving a document
 * also writes its row through [DocumentStore].
 */
class FileSaverUtil(
    private val context: Context,
    private val documentStore: DocumentStore,
) {

    // A cropped page handed from ShotCutActivity back to its caller.
    var bitmap: Bitmap? = null

    /**
     * Android may clear cacheDir when storage runs low.
     */
    fun getPdfFolder(): File = context.cacheDir

    // The folder the editor and the text scanner save PDFs to.
    fun saveFolder(): File = getPdfFolder()

    fun getSaveDir(): File = getPdfFolder()

    // The PDF of exactly this file name, if there is one.
    fun findFile(name: String): File? = File(getPdfFolder(), name).takeIf { it.exists() }

    fun getFile(path: String): File = File(path)

    // A new, not yet existing folder for a document, named after the time.
    fun newDocumentPath(): String {
        val root = File(context.cacheDir, DOCUMENTS_FOLDER)
        // Names are precise to the second, so documents started within one second share a base
        // name and the loop below tells them apart.
        val name = SimpleDateFormat("'Doc' yyyy-MM-dd HH.mm.ss", Locale.US).format(Date())
        var folder = File(root, name)
        var copy = 1
        // e.g. if the base name is taken, " (1)" is tried, then " (2)"; the folder is only named
        // here, not created.
        while (folder.exists()) {
            folder = File(root, "$name (${copy++})")
        }
        return folder.path
    }

    // Writes the bitmap as the folder's next page; page files sort in page order.
    fun saveBitmap(path: String, bitmap: Bitmap) {
        val folder = File(path)
        folder.mkdirs()
        // Counting the existing entries makes new pages append; a null from list() starts the
        // numbering at zero.
        var index = folder.list()?.size ?: 0
        var file = File(folder, pageName(index))
        // A gap can make the count land on a taken name: with page_0001 and page_0003 present the
        // count is 2, page_0003 exists, so page_0004 is written.
        while (file.exists()) {
            file = File(folder, pageName(++index))
        }
        FileOutputStream(file).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        }
    }

    // Stores the document saved in [dir]: the loaded entry when pages were added to one, else a new
    // document named after the folder.
    suspend fun saveDocument(dir: File, listener: DocumentEntry?) {
        val now = System.currentTimeMillis()
        // A new entry gets a null id, no label and one timestamp for both times; a loaded entry is
        // stored as passed.
        documentStore.upsertDocument(listener ?: DocumentEntry(null, dir.name, now, now, dir.path, null, null))
    }

    // Stores an edited document; one whose folder is gone (its last page deleted) is removed.
    suspend fun saveDocument(document: DocumentEntry) {
        if (document.file.exists()) {
            documentStore.upsertDocument(document)
        } else {
            documentStore.deleteDocument(document)
        }
    }

    fun deleteSavedFile(path: String) {
        File(path).deleteRecursively()
    }

    /**
     * Index 0 gives page_0001.jpg; padding to four digits keeps name order equal to page order up
     * to 9999 pages.
     */
    private fun pageName(index: Int) = String.format(Locale.US, "page_%04d.jpg", index + 1)

    companion object {
        const val DOCUMENTS_FOLDER = "Documents"
    }
}

// The child whose name without extension is [name], as FileUtilsKt.findChildByName finds it.
fun File.findChildByName(name: String): File? =
    listFiles()?.firstOrNull { it.nameWithoutExtension == name }
