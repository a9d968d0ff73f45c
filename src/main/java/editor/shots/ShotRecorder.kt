/*
 * Keeps an ordered in-memory list of captured bitmaps for one document and writes them to disk as
 * image files plus a document entry. Where a new shot goes depends on two flags. When
 * documentLoaded is set by loadDocument, the shot is inserted after a stored index. When
 * selectionActive is set by activateSelection, it replaces the shot at selectedPosition. Otherwise
 * it is appended. Every incoming bitmap is rotated through ImageUtils before it is stored.
 * saveShotsToDocument runs on the IO dispatcher and reports progress and the final path on Main.
 */
package editor.shots

import android.graphics.Bitmap
import analytics.Analytics
import app.document.ListEntry
import app.files.FileSaverUtil
import app.helpers.ImageUtils
import app.ui.extensions.FileSizeKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.properties.Delegates

class ShotRecorder(
    private val fileSaverUtil: FileSaverUtil,
) {
    private val shots = ArrayList<Shot>()
    private var selectedPosition = 0
    /**
     * notNull delegate: reading this before loadDocument or storeSelectedPosition has set it
     * throws IllegalStateException, so only the documentLoaded paths read it.
     */
    private var editorSelectedShotPosition: Int by Delegates.notNull()
    private var documentLoaded = false
    private var selectionActive = false
    private var documentPath: String? = null
    private var document: ListEntry.DocumentEntry? = null
    private var previewBitmap: Bitmap? = null
    /**
     * Set for the whole save, so a second saveShotsToDocument call made meanwhile returns without
     * doing anything.
     */
    private var saving = false

    private suspend fun insertBitmap(bitmap: Bitmap) {
        setBitmapAt(selectedPosition, bitmap)
    }

    /**
     * With a non-empty list, position must be within range, or the assignment throws
     * IndexOutOfBoundsException.
     */
    private suspend fun setBitmapAt(position: Int, bitmap: Bitmap) {
        // With no shots there is nothing to replace, so the bitmap, already turned, is added instead.
        if (shots.isEmpty()) {
            shots.add(Shot(bitmap = bitmap))
            return
        }
        shots[position] = shots[position].copy(bitmap = bitmap)
    }

    private fun storeSelectedPosition(position: Int) {
        editorSelectedShotPosition = position
    }

    /**
     * Clears every file directly inside the document directory, so re-saving fewer shots leaves no
     * older images behind. A null path or a missing directory does nothing.
     */
    private fun deleteChildFiles() {
        val path = documentPath ?: return
        val files = File(path).listFiles()
        if (!files.isNullOrEmpty()) {
            files.forEach { child ->
                child.delete()
            }
        }
    }

    /**
     * Removes the directory only when listing it gives null or no entries.
     */
    private fun deleteEmptyDocumentDir() {
        val documentPath = documentPath
        if (documentPath != null) {
            val documentDir = File(documentPath)
            if (documentDir.listFiles().isNullOrEmpty()) {
                documentDir.delete()
            }
        }
    }

    private fun getSelectedPosition(): Int {
        return editorSelectedShotPosition
    }

    /**
     * The result type is Any because the block yields whatever its last branch returns. Example:
     * in a loaded document of 5 shots with stored index 2, the shot goes in at 3 and the stored
     * index becomes 3, so the next shot lands at 4.
     */
    suspend fun addBitmapSuspend(bitmap: Bitmap): Any = withContext(Dispatchers.IO) {
        val current = ImageUtils.rotateBitmap(bitmap)
        if (documentLoaded) {
            // Insert after the selected shot; fall back to the selected index if that fails
            runCatching {
                shots.add(
                    getSelectedPosition() + 1,
                    Shot(bitmap = current, saved = true)
                )
                storeSelectedPosition(getSelectedPosition() + 1)
            }.onFailure {
                // Reached when the stored index equals the list size. With 3 shots and index 3,
                // adding at 4 throws, so this appends at 3 and leaves the stored index unchanged.
                shots.add(getSelectedPosition(), Shot(bitmap = current, saved = true))
            }
        } else if (!selectionActive) {
            shots.add(Shot(bitmap = current))
        } else {
            insertBitmap(bitmap = current)
        }
    }

    /**
     * Appends each bitmap at the end, whatever the mode, and moves no stored index.
     */
    suspend fun addShotsSuspend(bitmaps: List<Bitmap>) {
        withContext(Dispatchers.IO) {
            bitmaps.forEach {
                shots.add(Shot(bitmap = ImageUtils.rotateBitmap(it), saved = true))
            }
        }
    }

    fun getPreviewBitmap(): Bitmap? = previewBitmap

    fun isDocumentLoaded() = documentLoaded

    /**
     * Copies the given shots into this recorder's own list and sets the anchor index used for
     * insertion. selectionActive is left as it was.
     */
    fun loadDocument(document: ListEntry.DocumentEntry?, shots: List<Shot>, documentFile: File, selectedIndex: Int) {
        this.shots.clear()
        this.shots.addAll(shots)
        this.document = document
        this.documentPath = documentFile.path
        this.storeSelectedPosition(selectedIndex)
        this.documentLoaded = true
    }

    fun clearShots() {
        this.shots.clear()
    }

    fun removeShotAt(currentPage: Int) {
        // An out-of-range page is ignored. Neither selectedPosition nor the stored index is
        // shifted after the removal.
        runCatching { shots.removeAt(currentPage) }
    }

    fun activateSelection(currentPage: Int) {
        selectionActive = true
        selectedPosition = currentPage
    }

    fun setPreviewBitmap(bitmap: Bitmap) {
        val rotatedBitmap = ImageUtils.rotateBitmap(bitmap)
        // The bitmap is encoded to bytes only to measure it for the analytics event name, with
        // spaces and dots in the formatted size turned into underscores.
        val size: String = ("shot_size_" + FileSizeKt.formatFileSize(ImageUtils.bitmapToByteArray(rotatedBitmap).size.toLong()))
            .replace(" ", "_").replace(".", "_")
        Analytics.logEvent(size)
        this.previewBitmap = rotatedBitmap
    }

    suspend fun saveShotsToDocument(onProgress: (Int) -> Unit, onTaskCompleted: (String?) -> Unit) {
        withContext(Dispatchers.IO) {
            if (saving) {
                return@withContext
            }
            saving = true
            // A new path is made only when none is set, so a loaded document is written back into
            // its own directory.
            if (documentPath == null) {
                documentPath = fileSaverUtil.newDocumentPath()
            }
            if (shots.isEmpty()) {
                deleteEmptyDocumentDir()
                // No document was saved, which the caller is told with a null path.
                withContext(Dispatchers.Main) {
                    onTaskCompleted.invoke(null)
                }
            } else {
                deleteChildFiles()
                for ((count, shot) in shots.withIndex()) {
                    val documentPath = documentPath
                    if (documentPath != null) {
                        fileSaverUtil.saveBitmap(path = documentPath, bitmap = shot.bitmap)
                        withContext(Dispatchers.Main) {
                            // Progress is 1-based: 3 shots report 1, 2, 3.
                            onProgress.invoke(count + 1)
                        }
                    }
                }
                documentPath?.let { path ->
                    fileSaverUtil.saveDocument(dir = File(path), listener = document)
                    withContext(Dispatchers.Main) {
                        onTaskCompleted.invoke(documentPath)
                    }
                }
            }
            saving = false
        }
    }

    fun markDocumentUnloaded() {
        documentLoaded = false
    }

    fun deactivateSelection() {
        selectionActive = false
    }

    /**
     * Leaves selectionActive, selectedPosition and the stored index untouched.
     */
    fun reset() {
        shots.clear()
        documentLoaded = false
        previewBitmap = null
        documentPath = null
        document = null
    }

    fun getShotCount(includePreview: Boolean = false): Int {
        return shots.size.let {
            // The preview counts as one extra shot only outside selection mode. For example, 4
            // shots plus a preview give 5.
            if (!selectionActive && includePreview && previewBitmap != null) {
                it + 1
            } else {
                it
            }
        }
    }

    fun getCurrentBitmap(): Bitmap? {
        return if (selectionActive) {
            // In selection mode an out-of-range index gives null, with no fallback.
            runCatching { shots[selectedPosition] }.getOrNull()?.bitmap
        } else if (documentLoaded) {
            // A loaded document shows the shot at the stored position, which moves to each shot
            // added after it. If that index is out of range, it falls back to the last shot.
            runCatching { shots[getSelectedPosition()] }.getOrNull()?.bitmap
                ?: shots.lastOrNull()?.bitmap
        } else {
            shots.lastOrNull()?.bitmap
        }
    }

    fun getCurrentPosition(): Int {
        return if (selectionActive) {
            selectedPosition
        } else if (documentLoaded) {
            // Unlike getCurrentBitmap, this returns the stored index without checking its range.
            // Append mode on an empty list gives -1.
            getSelectedPosition()
        } else {
            shots.lastIndex
        }
    }

    // The names the screens use.
    fun shotsCount() = getShotCount()

    fun countShots() = getShotCount()

    fun setDocumentUnloaded() = markDocumentUnloaded()

    fun prepareAppend(document: ListEntry.DocumentEntry?, shots: List<Shot>, documentFile: File, selectedIndex: Int) =
        loadDocument(document, shots, documentFile, selectedIndex)

    /**
     * Returns the live internal list, so changes made by callers change the recorder's state.
     */
    fun getShots() = shots
}
