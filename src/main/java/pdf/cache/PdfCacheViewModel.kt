package pdf.cache

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import pdf.cache.PdfCacheViewModel.LoadState.Error
import pdf.cache.PdfCacheViewModel.LoadState.IdleState
import pdf.cache.PdfCacheViewModel.LoadState.Success
import storage.PdfStore
import java.io.File

class PdfCacheViewModel(app: Application) : AndroidViewModel(app) {

    // The form Koin builds it in, from its Android context.
    constructor(context: Context) : this(context.applicationContext as Application)

    private val files = ArrayList<Any>()
    private val query = MutableStateFlow("")
    private val state = MutableStateFlow<LoadState>(IdleState)

    /**
     * Filtering applies only to a Success with a non-empty query; any other state or an empty
     * query passes through unchanged.
     */
    private val combinedState = combine(state, query) { current, q ->
        if (current is Success) {
            if (q.isNotEmpty()) {
                // The match is case-insensitive on the file name, and entries that are not a File,
                // such as markers, are dropped, so the one below is the only marker.
                val filtered = current.files.filter { it is File && it.name.contains(q, true) }.toMutableList()
                // Non-premium users get a marker entry at position 2
                if (!App.isPremium() && filtered.size > 2) {
                    filtered.add(2, EmptyMarker())
                }
                Success(filtered)
            } else {
                current
            }
        } else {
            current
        }
    }

    val results: LiveData<LoadState> = combinedState.asLiveData()

    fun importPdf(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val ctx = getApplication<Application>().applicationContext
                val file = PdfStore.copyUriToFile(uri, ctx)
                // New imports go to the front, matching the newest-first order that reload
                // produces, once even if a reload beside it already listed the copy; the marker
                // stays at position 2.
                val copy = synchronized(files) {
                    files.remove(file)
                    files.add(0, file)
                    files.removeAll { it is EmptyMarker }
                    if (files.size > 2) {
                        files.add(2, EmptyMarker())
                    }
                    ArrayList(files)
                }
                state.emit(Success(copy))
            } catch (ex: Exception) {
                state.emit(Error(ex))
            }
        }
    }

    fun search(query: String) {
        viewModelScope.launch {
            this@PdfCacheViewModel.query.emit(query)
        }
    }

    fun reload() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Collectors of this StateFlow may see only the latest of these states.
                state.emit(Success(listOf()))
                state.emit(IdleState)
                // The list is changed only under its lock, and each Success gets a copy of it.
                val copy = synchronized(files) {
                    files.clear()
                    // Newest first, so a file modified at 200 comes before one modified at 100.
                    val collection = PdfStore.listPdfs(getApplication()).sortedWith { first, second ->
                        compareValues(second.lastModified(), first.lastModified())
                    }
                    files.addAll(collection)
                    // With three files the list becomes [f0, f1, marker, f2]. Two or fewer get no
                    // marker.
                    if (files.size > 2) {
                        files.add(2, EmptyMarker())
                    }
                    ArrayList(files)
                }
                state.emit(Success(copy))
            } catch (ex: Exception) {
                state.emit(Error(ex))
            }
        }
    }

    class EmptyMarker

    sealed class LoadState {

        object IdleState : LoadState()

        data class Error(val exception: Exception) : LoadState()

        /**
         * The timestamp makes two Success states with the same files unequal, so the StateFlow
         * still emits the second one.
         */
        data class Success(val files: List<Any>, val lastUpdated: Long = System.currentTimeMillis()) : LoadState()

    }

}
