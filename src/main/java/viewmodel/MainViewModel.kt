/*
 * Exposes the document store's labels and selected label as LiveData and forwards label edits and
 * sort changes to the store on viewModelScope. Labels are also collected eagerly into a StateFlow,
 * so labelExists can check names synchronously.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.document.DocumentLabel
import app.document.SortingOption
import app.document.SortingType
import app.documents.DocumentStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The main screen's labels strip, sorting and document count, over the document store. */
class MainViewModel(private val documentStore: DocumentStore) : ViewModel() {

    /**
     * Eager start begins collecting at creation; until the first emission the value is an empty
     * list, so labelExists returns false.
     */
    private val labelsState =
        documentStore.labelsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val labels: LiveData<List<DocumentLabel>> = labelsState.asLiveData()

    val selectedLabel: LiveData<DocumentLabel?> = documentStore.selectedLabel.asLiveData()

    fun selectLabel(label: DocumentLabel) {
        // Launched without waiting, so this returns before the store has finished.
        viewModelScope.launch { documentStore.selectLabel(label) }
    }

    /**
     * An exact, case-sensitive match against the current snapshot of labels.
     */
    fun labelExists(name: String): Boolean = labelsState.value.any { it.name == name }

    fun renameLabel(label: DocumentLabel, name: String) {
        viewModelScope.launch { documentStore.renameLabel(label, name) }
    }

    fun deleteLabel(label: DocumentLabel) {
        viewModelScope.launch { documentStore.deleteLabel(label) }
    }

    /** Saves the new label and selects it, then calls back on the main thread. */
    fun createLabel(name: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            val label = DocumentLabel(null, name)
            documentStore.saveLabel(label)
            // Selection runs only after the save returns, so the label is already stored when it
            // is selected.
            documentStore.selectLabel(label)
            onSuccess()
        }
    }

    /** The number of saved documents, which the free-use gate of "my documents" counts. */
    suspend fun getGuardId(): Int = documentStore.countDocuments()

    fun getSortingVariants(): List<SortingOption> = documentStore.getSortOrders()

    suspend fun saveSorting(sortingType: Any?) {
        // A value that is not a SortingType throws ClassCastException; null fails too, since the
        // cast is to a non-null type.
        documentStore.setSortOrder(sortingType as SortingType)
    }
}
