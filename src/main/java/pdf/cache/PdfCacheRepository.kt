/*
 * Keeps a newest-first list of PDF paths found under the cache directory and publishes it as
 * LiveData, filtered by a search text. reload scans the tree on viewModelScope into files, search
 * updates query, and results recomputes whenever either of them changes.
 */
package pdf.cache

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.files.findChildByName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import storage.PdfStore
import java.io.File

class PdfCacheRepository(context: Context) : ViewModel() {
    private val files = MutableStateFlow(emptyList<String>())
    private val query = MutableStateFlow("")
    private val cacheDirectory = context.cacheDir


    /**
     * Collects .pdf paths from the whole subtree, recursing into directories. Each level emits its
     * own list, newest first, and the top call emits last.
     */
    private suspend fun scanDirectory(file: File): List<String> {
        val collection = ArrayList<String>()
        // listFiles gives null for a non-directory or an unreadable one, and that level then emits
        // nothing.
        val children = file.listFiles() ?: return emptyList()
        for (child in children) {
            when {
                !child.isDirectory && child.name.endsWith(".pdf") -> collection.add(child.path)

                child.isDirectory -> collection.addAll(scanDirectory(child))
            }
        }
        // Paths returned from subdirectories are sorted here together with this level's own files.
        collection.sortByDescending { File(it).lastModified() }
        files.emit(collection)
        return collection
    }

    fun search(query: String) {
        viewModelScope.launch {
            this@PdfCacheRepository.query.emit(query)
        }
    }

    fun reload() {
        viewModelScope.launch {
            val findings = cacheDirectory.listFiles() ?: emptyArray()
            when {
                // Emitting here clears stale results, including when listFiles returned null and
                // scanDirectory would emit nothing.
                findings.isEmpty() -> files.emit(emptyList())
                else -> scanDirectory(cacheDirectory)
            }
        }
    }

    fun hasCachedFile(name: String): Boolean {
        return cacheDirectory.findChildByName(name) != null
    }

    fun countCachedFiles(): Int {
        return PdfStore.countPdfs(cacheDirectory)
    }

    /**
     * Matches on the last path segment, ignoring case, so "rep" keeps ".../docs/Report.pdf"; an
     * empty query keeps every path.
     */
    val results = combine(flow = files, flow2 = query) { cached, query ->
        return@combine cached.filter { it.split("/").last().contains(query, true) }
    }.asLiveData()
}
