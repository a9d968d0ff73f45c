/*
 * Builds a real document on disk and in an in-memory Room database, then takes ShotSession through
 * its whole life. It loads the pages in saved order, marks an edit and writes it out, then removes
 * every page so that saving deletes both the folder and the database entry. The repository and the
 * saver share the one database, and the session reaches them only through the saver.
 */
package app.scanner.shots

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.room.Room
import app.documents.DocumentRepository
import app.files.FileSaverUtil
import app.helpers.AppPreferences
import com.pelveno.new_fles.ui.common.documents.database.DocumentsDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ShotSessionTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var database: DocumentsDatabase
    private lateinit var repository: DocumentRepository
    private lateinit var saver: FileSaverUtil

    @Before
    fun setUp() {
        AppPreferences(context).isDefaultLabelsInserted = true
        AppPreferences(context).isUserMigrated = true
        // Each test gets a fresh in-memory database, closed in tearDown, so no documents carry
        // over between runs.
        database = Room.inMemoryDatabaseBuilder(context, DocumentsDatabase::class.java).build()
        repository = DocumentRepository(context, database)
        saver = FileSaverUtil(context, repository)
    }

    @After
    fun tearDown() {
        database.close()
    }

    /**
     * Samples one pixel against thresholds rather than an exact color, so small shifts from
     * storing the image and reading it back don't fail the check.
     */
    private fun isRed(bitmap: Bitmap) = Color.red(bitmap.getPixel(5, 5)) > 200 && Color.blue(bitmap.getPixel(5, 5)) < 60

    @Test
    fun loadsPagesInOrderKeepsEditsAndDropsTheDocumentWithItsLastPage() = runBlocking {
        val folder = File(saver.newDocumentPath())
        listOf(Color.RED, Color.GREEN, Color.BLUE).forEach { color ->
            saver.saveBitmap(folder.path, Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
        }
        saver.saveDocument(folder, null)
        // Saving reaches the database asynchronously, so the test waits, for at most 5 seconds,
        // until the observed list holds exactly one entry.
        val entry = withTimeout(5000) { repository.observeDocuments().first { it.size == 1 } }.single()
        val session = ShotSession(saver)

        session.loadDocument(entry)
        assertEquals(3, session.shotCount)
        assertTrue(isRed(session.getShotBitmap(0)))
        assertFalse(session.hasChanges())

        session.rotateShot(0)
        assertTrue(session.hasChanges())
        session.flushShotsToDisk()
        // Treats the first file by sorted name as page one, which relies on saved names sorting in
        // page order; the 40 by 60 page now decodes 60 wide, so the rotation was written to disk.
        val firstPage = BitmapFactory.decodeFile(folder.listFiles()!!.sorted().first().path)
        assertEquals(60, firstPage.width)
        assertTrue(isRed(firstPage))

        // Removing index 0 three times empties the session, because each removal shifts the
        // remaining shots down.
        repeat(3) { session.removeShot(0) }
        session.saveShots()
        assertFalse(folder.exists())
        withTimeout(5000) { repository.observeDocuments().first { it.isEmpty() } }
        assertEquals(0, repository.countDocuments())
    }
}
