/*
 * The contract for document and label persistence as the screens and FileSaverUtil use it: three
 * stream members carry the current state, and the suspend calls change it. The defaults after
 * countDocuments only forward to abstract members under second names, so an implementation
 * supplies just the abstract ones.
 */
package app.documents

import app.document.DocumentLabel
import app.document.ListEntry.DocumentEntry
import app.document.SortingOption
import app.document.SortingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The saved documents and their labels (implemented by DocumentRepository).
 */
interface DocumentStore {

    // The selected label, null when none is.
    val selectedLabel: MutableStateFlow<DocumentLabel?>

    // All labels, the selected one marked.
    val labelsFlow: Flow<List<DocumentLabel>>

    // The documents of the selected label in the chosen order, with thumbnails.
    val sortedDocumentsFlow: Flow<List<DocumentEntry>>

    // Whether a label with this name exists.
    suspend fun hasLabelNamed(name: String): Boolean

    suspend fun deleteAllDocuments()

    /**
     * FileSaverUtil calls this when an edited document's folder no longer exists.
     */
    suspend fun deleteDocument(entry: DocumentEntry)

    // All labels.
    suspend fun loadAllLabels(): List<DocumentLabel>

    // Renames a label.
    suspend fun renameLabel(label: DocumentLabel, name: String)

    suspend fun selectLabel(label: DocumentLabel)

    // Deletes the document stored at this path; whether there was one.
    suspend fun deleteDocumentAt(documentPath: String): Boolean

    // Creates a label.
    suspend fun saveLabel(label: DocumentLabel)

    /**
     * Not suspend, so it can be called outside a coroutine.
     */
    fun getSortOrders(): List<SortingOption>

    suspend fun setSortOrder(sortingType: SortingType)

    /**
     * FileSaverUtil sends new entries, with a null id, and already stored ones through here alike.
     */
    suspend fun upsertDocument(entry: DocumentEntry)

    // Gives a document a label.
    suspend fun moveDocument(label: DocumentLabel, entry: DocumentEntry)

    // Deletes a label and takes it off its documents.
    suspend fun deleteLabel(label: DocumentLabel)

    suspend fun updateLastAccessed(entry: DocumentEntry)

    suspend fun hasDocumentNamed(name: String): Boolean

    suspend fun countDocuments(): Int

    // The names the screens use.
    fun observeDocuments(): Flow<List<DocumentEntry>> = sortedDocumentsFlow

    suspend fun setLabel(label: DocumentLabel, entry: DocumentEntry) = moveDocument(label, entry)

    suspend fun removeDocument(entry: DocumentEntry) = deleteDocument(entry)

    /**
     * Forwards to updateLastAccessed and does nothing else.
     */
    suspend fun updateDocument(entry: DocumentEntry) = updateLastAccessed(entry)

    suspend fun remaining(): Int = countDocuments()

    // The list follows the database by itself, so there is nothing to reload.
    suspend fun reload() {}
}
