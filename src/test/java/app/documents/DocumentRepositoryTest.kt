/*
 * Exercises DocumentRepository against a fresh in-memory DocumentsDatabase, with FileSaverUtil
 * writing page images to disk through the app's own save path. Each test saves documents and then
 * waits on observeDocuments for the expected list size, because the list comes from the database
 * flow and is not returned by the save. Sorting, name lookups, deletion and the whole label
 * lifecycle are covered, with the sort choice also read back from AppPreferences.
 */
package app.documents

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.room.Room
import app.document.DocumentLabel
import app.document.ListEntry.DocumentEntry
import app.document.SortingType
import app.files.FileSaverUtil
import app.helpers.AppPreferences
import com.pelveno.new_fles.ui.common.documents.database.DocumentsDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentRepositoryTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var database: DocumentsDatabase
    private lateinit var repository: DocumentRepository
    private lateinit var saver: FileSaverUtil

    @Before
    fun setUp() {
        // The default labels come from string resources and the old folders are none: these tests
        // make their own, and nothing runs beside them.
        AppPreferences(context).isDefaultLabelsInserted = true
        AppPreferences(context).isUserMigrated = true
        // In memory, so every test starts with no documents or labels, and close() discards them.
        database = Room.inMemoryDatabaseBuilder(context, DocumentsDatabase::class.java).build()
        repository = DocumentRepository(context, database)
        saver = FileSaverUtil(context, repository)
    }

    @After
    fun tearDown() {
        database.close()
    }

    /**
     * A 40 by 60 ARGB bitmap filled with one color; native graphics mode makes its pixels and
     * their JPEG encoding real.
     */
    private fun page(color: Int): Bitmap =
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    // Saves a document of the given pages through the app's save path.
    private suspend fun saveDocument(vararg colors: Int): File {
        // newDocumentPath gives a fresh folder, each saveBitmap adds one page to it, and
        // saveDocument is called only after all pages exist.
        val folder = File(saver.newDocumentPath())
        colors.forEach { saver.saveBitmap(folder.path, page(it)) }
        saver.saveDocument(folder, null)
        return folder
    }

    /**
     * Waits up to 5 s for an emission of exactly count entries, skipping emissions taken before
     * the writes landed; on timeout withTimeout throws TimeoutCancellationException.
     */
    private suspend fun documents(count: Int): List<DocumentEntry> =
        withTimeout(5000) { repository.observeDocuments().first { it.size == count } }

    @Test
    fun savedDocumentsAreListedWithPagesAndThumbnail() = runBlocking {
        val folder = saveDocument(Color.RED, Color.BLUE)

        val entry = documents(1).single()
        assertEquals(folder.name, entry.name)
        assertEquals(folder.path, entry.documentPath)
        assertNotNull(entry.id)
        assertNotNull(entry.previewBitmap)
        // Pages are numbered from 0001 in save order, and nothing else is written into the folder.
        assertEquals(listOf("page_0001.jpg", "page_0002.jpg"), folder.list()!!.sorted())
        assertEquals(1, repository.countDocuments())
    }

    @Test
    fun chosenSortOrderIsAppliedAndKept() = runBlocking {
        val first = saveDocument(Color.RED)
        val second = saveDocument(Color.BLUE)
        // The entry is rebuilt with the same id, times and path, so updateDocument changes the
        // existing record instead of adding one.
        repository.updateDocument(documents(2).first { it.name == second.name }.let {
            DocumentEntry(it.id, "Alpha", it.createdTimeMillis, it.lastModifiedTimeMillis, it.documentPath, null, null)
        })

        repository.setSortOrder(SortingType.NAME_Z_A)
        // Waits for an emission that already shows the rename, because the update and the sort
        // change may be emitted separately.
        val names = withTimeout(5000) {
            repository.observeDocuments().first { list -> list.map { it.name }.contains("Alpha") }
        }.map { it.name }

        assertEquals(listOf(first.name, "Alpha"), names)
        // The order is kept in AppPreferences, and single fails unless getSortOrders marks exactly
        // one entry selected.
        assertEquals(SortingType.NAME_Z_A, AppPreferences(context).sortingType)
        assertTrue(repository.getSortOrders().single { it.isSelected }.sortingType == SortingType.NAME_Z_A)
    }

    @Test
    fun nameAlreadyUsedIsReported() = runBlocking {
        val folder = saveDocument(Color.RED)
        // Waits until the document is listed before querying by name.
        documents(1)

        assertTrue(repository.hasDocumentNamed(folder.name))
        assertFalse(repository.hasDocumentNamed("Other"))
    }

    @Test
    fun deletedDocumentLeavesListAndDisk() = runBlocking {
        val folder = saveDocument(Color.RED)
        val other = saveDocument(Color.BLUE)
        val entry = documents(2).first { it.documentPath == folder.path }

        // Disk and record are removed by separate calls: the folder first, then the database
        // entry.
        saver.deleteSavedFile(entry.documentPath)
        repository.removeDocument(entry)

        assertEquals(other.path, documents(1).single().documentPath)
        assertFalse(folder.exists())

        // The record at a path is deleted too when only its path is given.
        assertTrue(repository.deleteDocumentAt(other.path))
        assertTrue(documents(0).isEmpty())
    }

    @Test
    fun labelsAreCreatedAssignedFilteredRenamedAndDeleted() = runBlocking {
        saveDocument(Color.RED)
        saveDocument(Color.BLUE)
        // A null id lets the database assign one; loadAllLabels then returns the stored label with
        // that id.
        repository.saveLabel(DocumentLabel(null, "Work"))
        assertTrue(repository.hasLabelNamed("Work"))
        val work = repository.loadAllLabels().single()

        val labelled = documents(2).first()
        repository.setLabel(work, labelled)
        // Selecting a label filters observeDocuments to the documents that carry it, so the list
        // drops from 2 to 1.
        repository.selectLabel(work)
        val filtered = withTimeout(5000) { repository.observeDocuments().first { it.size == 1 } }
        assertEquals(labelled.documentPath, filtered.single().documentPath)
        assertTrue(repository.labelsFlow.first().single().isSelected)

        repository.renameLabel(work, "Job")
        val renamed = withTimeout(5000) {
            // Renaming updates the label shown on the labelled document, so the wait ends once the
            // only entry carries Job.
            repository.observeDocuments().first { it.singleOrNull()?.label?.name == "Job" }
        }
        assertEquals("Job", repository.selectedLabel.value?.name)
        assertEquals(labelled.documentPath, renamed.single().documentPath)

        // The label is loaded again so the delete gets it as stored after the rename, not the
        // earlier work object.
        repository.deleteLabel(repository.loadAllLabels().single())
        // Deleting the selected label clears the selection and the filter, so both documents are
        // listed again, without a label.
        assertNull(repository.selectedLabel.value)
        assertTrue(documents(2).all { it.label == null })
        assertTrue(repository.loadAllLabels().isEmpty())
    }
}
