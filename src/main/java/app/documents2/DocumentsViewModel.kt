/*
 * Exposes stored documents as a searchable list and forwards edits to the document store. The
 * store's document flow is combined with a query flow, so a change to either re-filters by
 * case-insensitive name and republishes the list as LiveData. Changes run as coroutines in
 * viewModelScope, while name and label lookups are suspend functions the caller awaits.
 */
package app.documents2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.document.DocumentLabel
import app.document.ListEntry
import app.document.ListEntry.DocumentEntry
import app.documents.DocumentStore
import app.files.FileSaverUtil
import app.ui.extensions.FileUtilsKt
import com.App
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class DocumentsViewModel(
    private val documentsRepository: DocumentStore,
    private val fileSaverUtil: FileSaverUtil,
) : ViewModel() {

    private val recentDocuments = documentsRepository.observeDocuments()
    private val searchQuery = MutableStateFlow("")
    /**
     * Filtering runs before the slot is added, so the placeholder position counts only matching
     * entries, and no match gives an empty list.
     */
    val filteredDocuments: LiveData<List<ListEntry>> =
        combine(recentDocuments, searchQuery) { items, query ->
            addAdSlot(items.filter { it.name.contains(query, ignoreCase = true) })
        }.asLiveData()

    // Inserts a placeholder entry at position 2 unless the app flag is set
    private fun addAdSlot(documents: List<ListEntry>): List<ListEntry> {
        if (documents.isEmpty()) return emptyList()
        if (App.isEnabled()) return documents
        val withAds = documents.toMutableList()
        // With exactly two entries the placeholder goes at index 2, which is the end of the list;
        // with one entry the list is returned unchanged.
        return if (withAds.size < 2) {
            documents
        } else {
            withAds.add(2, ListEntry.PlaceholderEntry.INSTANCE)
            withAds
        }
    }

    fun setDocumentLabel(label: DocumentLabel, documentUI: DocumentEntry) {
        viewModelScope.launch {
            documentsRepository.setLabel(label, documentUI)
        }
    }

    suspend fun isNameTaken(name: String): Boolean {
        return documentsRepository.hasDocumentNamed(name)
    }

    suspend fun loadLabels(): List<DocumentLabel> {
        return documentsRepository.loadAllLabels()
    }

    fun removeDocument(document: DocumentEntry) {
        viewModelScope.launch {
            // The saved file is deleted before the store record is removed.
            fileSaverUtil.deleteSavedFile(document.documentPath)
            documentsRepository.removeDocument(document)
        }
    }

    fun addRecentDocument(document: DocumentEntry) {
        viewModelScope.launch {
            document.label = null // remove the label if exists
            documentsRepository.updateDocument(document)
        }
    }

    fun renameDocument(
        document: DocumentEntry,
        newName: String,
        onError: () -> Unit
    ) {
        viewModelScope.launch {
            // check if the name is taken by other documents
            if (documentsRepository.hasDocumentNamed(newName)) {
                onError()
                return@launch
            }

            // try to rename the file
            val newFile = FileUtilsKt.renameFile(document.file, newName) ?: return@launch

            // The rebuilt entry keeps the id, creation time and label, and takes the renamed
            // file's name and path plus the current time.
            val updatedDocument = DocumentEntry(
                document.id,
                newFile.name,
                document.createdTimeMillis,
                System.currentTimeMillis(),
                newFile.path, null, document.label
            )
            documentsRepository.updateDocument(updatedDocument)
        }
    }

    // Takes the label off the document.
    fun unpinLabel(document: DocumentEntry) = addRecentDocument(document)

    fun updateSearchQuery(query: String) {
        viewModelScope.launch {
            // Each emitted query makes the combined flow re-filter.
            searchQuery.emit(query)
        }
    }
}
