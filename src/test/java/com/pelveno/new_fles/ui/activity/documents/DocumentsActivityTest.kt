/*
 * Runs the device-files screen against PDFs written into the app's cache folder. `pdf` writes a
 * small file with a chosen modified time, and `start` builds the screen and waits until it lists
 * the expected number of titles. The screen lists files newest first, filters them by a search,
 * reloads on demand, and opens one in DocumentViewerActivity. It also copies a PDF picked through
 * the system picker into the cache folder. The `waitUntil`, `texts` and `idle` helpers come from
 * DocsScreens.
 */
package com.pelveno.new_fles.ui.activity.documents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.documents2.DocsScreens.idle
import app.documents2.DocsScreens.texts
import app.documents2.DocsScreens.waitUntil
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.DocumentViewerActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The device files screen: the PDFs found, search, refresh, open, and import of a picked PDF. */
@RunWith(RobolectricTestRunner::class)
class DocumentsActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun forgetEarlierApp() {
        // The framework's view model factory keeps the first Application of the process: here, another test's.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopApp() = stopKoin()

    /**
     * Only the header text makes it a PDF, and the set modified time decides its place in the
     * list.
     */
    private fun pdf(dir: File, name: String, modified: Long) = File(dir, name).apply {
        parentFile!!.mkdirs()
        writeText("%PDF-1.4 $name")
        setLastModified(modified)
    }

    private fun start(rows: Int): Activity {
        val activity = Robolectric.buildActivity(DocumentsActivity::class.java).setup().get()
        // Files are found asynchronously, so this waits for the title count and does not read the
        // list right after setup.
        waitUntil("$rows files") { activity.list.texts(R.id.title_text).size == rows }
        return activity
    }

    private val Activity.list: RecyclerView get() = findViewById(R.id.home_list)

    @Test
    fun listsSearchesAndRefreshes() {
        pdf(context.cacheDir, "Old.pdf", 1_000_000L)
        pdf(context.cacheDir, "Newer.pdf", 2_000_000L)
        val activity = start(2)
        // Newer modified times come first, whatever the names.
        assertEquals(listOf("Newer.pdf", "Old.pdf"), activity.list.texts(R.id.title_text))

        activity.findViewById<EditText>(R.id.search_input).setText("old")
        // The lowercase search still matches "Old.pdf", so the filter ignores case.
        waitUntil("one match") { activity.list.texts(R.id.title_text) == listOf("Old.pdf") }
        activity.findViewById<EditText>(R.id.search_input).setText("")
        pdf(context.cacheDir, "Newest.pdf", 3_000_000L)
        // A file added while the screen is open shows only after this control asks for a reload.
        activity.findViewById<View>(R.id.cover_view).performClick()
        waitUntil("refreshed") { activity.list.texts(R.id.title_text) == listOf("Newest.pdf", "Newer.pdf", "Old.pdf") }

        // A search that keeps all three files keeps one banner row between them.
        activity.findViewById<EditText>(R.id.search_input).setText("pdf")
        idle()
        assertEquals(listOf("Newest.pdf", "Newer.pdf", "Old.pdf"), activity.list.texts(R.id.title_text))
        // Four adapter items for three titles: the extra one is the banner row between them.
        assertEquals(4, activity.list.adapter!!.itemCount)
    }

    @Test
    fun opensAFileInTheViewer() {
        val file = pdf(context.cacheDir, "Report.pdf", 1_000_000L)
        val activity = start(1)
        // The click target is the first child of the ripple layout in the first row.
        activity.list.getChildAt(0).findViewById<android.view.ViewGroup>(R.id.material_ripple).getChildAt(0).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DocumentViewerActivity::class.java.name, started.component!!.className)
        // The viewer gets the file's absolute path in the "file" extra.
        assertEquals(file.absolutePath, started.getStringExtra("file"))
    }

    @Test
    fun importsAPdfPickedAsContent() {
        // The picked file sits in filesDir, which the screen does not list, so the list starts
        // empty and any entry after the result comes from the import.
        val picked = pdf(context.filesDir, "Picked.pdf", 1_000_000L)
        val activity = start(0)
        activity.findViewById<View>(R.id.linearLayout).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("application/pdf", pick.intent.type)

        // The picker result carries the file's Uri as its data, as a content pick would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitUntil("imported") { activity.list.texts(R.id.title_text) == listOf("Picked.pdf") }
        // The import copies the bytes unchanged into the cache folder under the same name.
        assertArrayEquals(picked.readBytes(), File(context.cacheDir, "Picked.pdf").readBytes())
    }
}
