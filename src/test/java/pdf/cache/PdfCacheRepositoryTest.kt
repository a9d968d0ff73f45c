/*
 * Writes small files with fixed modification times into the app's cache folder. It then checks
 * that PdfCacheRepository lists the PDFs of all folders newest first, filters them by a name
 * search, counts them, and reports whether a name is taken. results is LiveData observed forever,
 * and reload and search deliver through the main looper, so the looper is idled before each read.
 */
package pdf.cache

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfCacheRepositoryTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Creates parent folders so nested paths work. setLastModified fixes the listing order.
     */
    private fun pdf(path: String, modified: Long) = File(context.cacheDir, path).apply {
        parentFile!!.mkdirs()
        writeText("%PDF-1.4")
        setLastModified(modified)
    }

    @Test
    fun scanListsPdfsOfAllFoldersNewestFirstAndSearchFiltersByName() {
        val old = pdf("Report.pdf", 1_000_000L)
        val newest = pdf("share_cache/Scan.pdf", 3_000_000L)
        val middle = pdf("Invoice.pdf", 2_000_000L)
        // A JPEG in a nested folder must be ignored, so the count stays 3.
        File(context.cacheDir, "Documents/Doc/page_0001.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }
        val repository = PdfCacheRepository(context)
        var results: List<String> = emptyList()
        repository.results.observeForever { results = it }

        repository.reload()
        shadowOf(Looper.getMainLooper()).idle()
        // Ordered 3_000_000, 2_000_000, 1_000_000, including the file in the share_cache
        // subfolder.
        assertEquals(listOf(newest.path, middle.path, old.path), results)

        // Lower-case "rep" must match Report.pdf, so the name match ignores case.
        repository.search("rep")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(old.path), results)
        // The count covers all cached PDFs regardless of the last search.
        assertEquals(3, repository.countCachedFiles())
    }

    @Test
    fun nameOfAnExistingPdfIsRefused() {
        pdf("Report.pdf", 1_000_000L)
        val repository = PdfCacheRepository(context)

        // The name is asked for without its .pdf extension.
        assertTrue(repository.hasCachedFile("Report"))
        assertFalse(repository.hasCachedFile("Other"))
    }
}
