/*
 * Keeps the pages of one document in memory while it is edited: loadDocument decodes the page
 * files from the document's directory, and index-based methods then add, remove, swap, rotate or
 * replace pages. Edits set the dirty flag, and hasChanges also reports any page whose state is not
 * DONE. flushShotsToDisk rewrites the directory from the current list. saveShots deletes the
 * directory, passes the document to fileSaverUtil, and resets the session through clear.
 */
package app.scanner.shots

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.document.ListEntry.DocumentEntry
import app.files.FileSaverUtil
import app.helpers.ImageUtils
import editor.shots.Shot
import java.io.File

class ShotSession(
    private val fileSaverUtil: FileSaverUtil
) {

    companion object

    val shots = arrayListOf<Shot>()
    var directory: File? = null
        private set
    var document: DocumentEntry? = null
        private set

    /**
     * Insertion cursor for addScannedShots; at -1 the first marked shot goes to index 0.
     */
    var position: Int = -1
    /**
     * Set only by selectShot and read by updateSelectedBitmap; removals and swaps do not move it.
     */
    private var selectedIndex: Int = 0
    var selectedBitmap: Bitmap? = null
        private set

    private var dirty = false

    val shotCount: Int
        get() = shots.size

    val directoryName: String
        get() = directory?.name ?: ""

    fun getShotBitmap(index: Int): Bitmap = shots[index].bitmap

    // The names the editor uses.
    val scanMode: DocumentEntry?
        get() = document

    val shotFiles: List<Shot>
        get() = shots

    val hasChanges: Boolean
        get() = hasChanges()

    val bitmaps: List<Bitmap>
        get() = bitmaps()

    fun setInsertPosition(position: Int) {
        this.position = position
    }

    fun hasChanges(): Boolean = dirty || hasUnfinishedShots()

    /**
     * Replaces the pages but leaves position and dirty as they were.
     */
    fun loadDocument(document: DocumentEntry) {
        this.document = document
        val file = document.file
        directory = file
        shots.clear()
        loadShotsFrom(file)
    }

    /**
     * Nothing is saved or cleared without a directory. Without a document, saving stops after
     * deleteRecursively.
     */
    suspend fun saveShots() {
        val dir = directory ?: return
        dir.deleteRecursively()
        val doc = document ?: return
        fileSaverUtil.saveDocument(doc)
        // clear leaves directory, selectedIndex and selectedBitmap unchanged.
        clear()
    }

    /**
     * A bad index gives a failed Result instead of throwing; dirty is not set.
     */
    fun removeShot(index: Int): Result<Shot> = kotlin.runCatching { shots.removeAt(index) }

    /**
     * Returns the session's own list, not a copy.
     */
    fun unmarkAllShots(): List<Shot> {
        for (shot in shots) shot.marked = false
        return shots
    }

    fun addScannedShots(scannerShots: List<Shot>) {
        dirty = true
        for (shot in scannerShots) {
            if (!shot.marked) continue
            // ++position runs before add, so the cursor still advances when the index is past the
            // end and the shot is appended instead. Starting at -1 with two marked shots, they
            // land at 0 and 1 and position ends at 1.
            @Suppress("SwallowedException")
            kotlin.runCatching { shots.add(++position, shot) }
                .onFailure { shots.add(shot) }
        }
    }

    fun selectShot(index: Int): Bitmap {
        position = index
        selectedIndex = index
        selectedBitmap = shots[index].bitmap
        return getShotBitmap(index)
    }

    fun getShot(index: Int): Shot = shots[index]

    fun refreshShot(index: Int) {
        // Does not set dirty.
        shots[index] = shots[index].refreshed()
    }

    fun rotateShot(index: Int) {
        // An index outside the list is ignored here, whereas replaceBitmap throws.
        if (index in shots.indices) {
            val rotated = ImageUtils.rotate(shots[index].bitmap, 90)
            replaceBitmap(index, rotated)
        }
    }

    fun updateSelectedBitmap(bitmap: Bitmap) {
        dirty = true
        // Without a selectShot call, this writes to page 0.
        shots[selectedIndex].bitmap = bitmap
    }

    fun replaceBitmap(index: Int, bitmap: Bitmap) {
        dirty = true
        shots[index].bitmap = bitmap
    }

    fun flushShotsToDisk() {
        val dir = directory ?: return
        val files = dir.listFiles() ?: return
        // Only the directory's direct entries are deleted, and pages are then written in list
        // order.
        for (file in files) {
            file.delete()
        }

        for (shot in shots) {
            if (shot.source != null) {
                // a shot whose source has no bitmap is not written
                val bitmap = shot.source?.bitmap ?: continue
                // The page takes its source's bitmap, so what is in memory matches what is
                // written.
                shot.bitmap = bitmap
            }
            fileSaverUtil.saveBitmap(dir.path, shot.bitmap)
        }
        // hasChanges can still be true if any page's state is not DONE.
        dirty = false
    }

    fun swapShots(updatedShots: List<Pair<Int, Int>>) {
        dirty = true
        // Pairs are applied in order: [A, B, C] with (0, 2) then (0, 1) becomes [C, B, A] and then
        // [B, C, A].
        updatedShots.forEach { (first, second) ->
            shots[first] = shots[second].also {
                shots[second] = shots[first]
            }
        }
    }

    fun bitmaps(): List<Bitmap> = shots.map { it.bitmap }

    fun clear() {
        shots.clear()
        position = -1
        dirty = false
        document = null
    }

    /**
     * Files that fail to decode make !! throw and are skipped. Pages load in file name order, which
     * is the order they were saved in.
     */
    private fun loadShotsFrom(dir: File) {
        // File sorts by path string, so names compare character by character and "10" comes before
        // "2". A null listing loads nothing.
        dir.listFiles()?.sorted()?.forEach { file ->
            kotlin.runCatching {
                val bitmap = BitmapFactory.decodeFile(file.path)
                shots.add(Shot(bitmap!!))
            }
        }
    }

    // true when any shot's state differs from the DONE state
    private fun hasUnfinishedShots(): Boolean =
        shots.any { it.state != ShotState.DONE.value }
}
