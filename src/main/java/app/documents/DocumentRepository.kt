package app.documents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.document.DocumentLabel
import app.document.DocumentMapper
import app.document.ListEntry
import app.document.SortingOption
import app.document.SortingType
import app.document2.DocumentDao
import app.document2.ThumbnailDao
import app.helpers.AppPreferences
import app.files.findChildByName
import com.pelveno.new_fles.ui.common.documents.database.DocumentsDatabase
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class DocumentRepository(
    private val appContext: Context,
    documentsDatabase: DocumentsDatabase
) : DocumentStore, CoroutineScope {

    /**
     * This context has no Job, so coroutines launched here, including the one in init, are not
     * tied to any lifecycle and cannot be cancelled through this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    private val documentDao: DocumentDao =
        documentsDatabase.documentLabelDao

    private val labelDao: ThumbnailDao =
        documentsDatabase.documentDao

    private val preferences =
        AppPreferences(appContext)

    // Stores the currently known sorting type.
    private val sortOrderState =
        MutableStateFlow(preferences.sortingType)

    // Currently selected label, null when none is selected.
    override val selectedLabel =
        MutableStateFlow<DocumentLabel?>(null)

    /**
     * Observes all document labels, mapped into app labels
     * and combined with the selected label.
     */
    override val labelsFlow =
        DocumentMapper.toLabelsWithSelectionFlow(
            labelsFlow = DocumentMapper.toLabelsFlow(labelDao.getAllFlow()),
            selectedLabelFlow = selectedLabel
        )

    private val entriesFlow =
        DocumentMapper.toEntriesFlow(documentDao.getAllFlow())

    // Decode thumbnails
    private val thumbnailMappedFlow =
        flow {
            // Each emission of the entries re-decodes every entry's thumbnail, one after another,
            // before the mapped list is emitted.
            entriesFlow.collect { entries ->
                emit(entries.map { entry ->
                    entry.apply {
                        // apply changes the entry objects themselves, so the emitted list holds
                        // the same instances with previewBitmap set.
                        previewBitmap =
                            decodeThumbnail(entry.documentPath)
                    }
                })
            }
        }

    /**
     * combine keeps the latest value of each source, so a new sort type re-sorts the last decoded
     * list without decoding thumbnails again.
     */
    override val sortedDocumentsFlow =
        DocumentMapper.toSortedFlow(
            thumbnailMappedFlow
                .combine(sortOrderState) { list, sortingType ->
                    sortDocuments(list, sortingType)
                },
            selectedLabel = selectedLabel
        )

    /**
     * Both steps run in order in one coroutine, and each is guarded by its own preference flag, so
     * after both succeed neither runs again.
     */
    init {
        // Migrate the cached document folders
        // and insert the default labels once.
        launch {
            syncCacheDirectories()
            insertDefaultLabels()
        }
    }

    // Sorts the documents according to the
    // selected sorting type.
    private fun sortDocuments(
        list: List<ListEntry.DocumentEntry>,
        sortingType: SortingType
    ): List<ListEntry.DocumentEntry> =
        when (sortingType) {
            SortingType.DATE_MODIFIED_ASCENDING ->
                list.sortByDate()

            SortingType.DATE_MODIFIED_DESCENDING ->
                list.sortByDate().reversed()

            SortingType.NAME_A_Z ->
                list.sortByName()

            SortingType.NAME_Z_A ->
                list.sortByName().reversed()
        }

    // Sorts by date modified.
    private fun List<ListEntry.DocumentEntry>.sortByDate() =
        sortedBy { it.lastModifiedTimeMillis }

    /**
     * String order is case-sensitive, so "Zeta" sorts before "apple".
     */
    private fun List<ListEntry.DocumentEntry>.sortByName() =
        sortedBy { it.name }

    // Fetches all document directories from the
    // `Documents` sub-folder of the app cache.
    private fun listCacheDirectories()
            : List<ListEntry.DocumentEntry> {
        val documentsRoot =
            appContext.cacheDir
                .findChildByName(
                    "Documents"
                ) ?: return emptyList()

        // listFiles returns null when the folder cannot be read, which yields an empty list. The
        // creation time is the moment of the scan; only lastModified comes from the folder.
        return documentsRoot.listFiles()
            ?.filter { file ->
                file.isDirectory
            }
            ?.map { folder ->
                ListEntry.DocumentEntry(
                    null, folder.name,
                    // createdTimeMillis
                        System.currentTimeMillis(),
                    // lastModifiedTimeMillis
                        folder.lastModified(),
                    folder.path, null, null
                )
            }
            ?: emptyList()
    }

    // Inserts the default labels.
    private suspend fun insertDefaultLabels() {
        // Default labels are inserted only once.
        if (preferences.isDefaultLabelsInserted) return

        // Labels the mapper cannot convert are skipped, and the loop goes on with the next label.
        DocumentLabel.defaultLabels(appContext)
            .forEach { label ->
                labelDao.insertLabel(
                    DocumentMapper.toLabelEntity(label)
                        ?: return@forEach
                )
            }
        // The flag is set only after every insert has returned, so a failure midway leaves it
        // unset and the inserts run again on the next start.
        preferences.isDefaultLabelsInserted = true
    }

    // Returns a decoded thumbnail of the document,
    // or null if the folder holds no jpg image.
    private suspend fun decodeThumbnail(
        documentPath: String
    ): Bitmap? {
        val result =
            CompletableDeferred<Bitmap?>()
        withContext(Dispatchers.IO) {
            // This is null when the path is not a readable directory. Only a lowercase ".jpg"
            // suffix matches, and the first one in name order is taken. decodeFile yields
            // null for an unreadable image.
            File(documentPath)
                .listFiles()?.sorted()
                ?.firstOrNull { file ->
                    file.name.endsWith(".jpg")
                }
                ?.let { file ->
                    result.complete(
                        BitmapFactory.decodeFile(
                            file.path
                        )
                    )
                }
                ?: result.complete(null)
        }
        return result.await()
    }

    /**
     * All cached folders [ListEntry.DocumentEntry] are persisted
     * in the app database. There are no duplicates if the
     * migration is already completed.
     */
    private suspend fun syncCacheDirectories() {
        // Avoid re-inserting all documents
        // if the migration was completed.
        if (preferences.isUserMigrated) {
            return
        }
        // With no cached folders this inserts an empty list, and the flag below is still set.
        documentDao.insertAll(
            listCacheDirectories()
                .map { entry ->
                    DocumentMapper.toDocument(entry)
                }
        )

        preferences.isUserMigrated = true
    }

    override suspend fun hasLabelNamed(
        name: String
    ): Boolean {
        return labelDao
            .countLabelsNamed(name) > 0
    }

    override suspend fun deleteAllDocuments() {
        documentDao.deleteAll()
    }

    override suspend fun deleteDocument(
        entry: ListEntry.DocumentEntry
    ) {
        documentDao.deleteByPath(entry.documentPath)
    }

    override suspend fun loadAllLabels()
            : List<DocumentLabel> =
        labelDao.getAllLabels()
            .map { label ->
                DocumentMapper.toLabel(label)
            }

    override suspend fun renameLabel(
        label: DocumentLabel,
        name: String
    ) {
        val newLabel =
            DocumentLabel(
                label.id,
                name
            )

        // If the label cannot be mapped, nothing is changed: no database write and no selection
        // update.
        labelDao.updateLabel(
            DocumentMapper.toLabelEntity(newLabel)
                ?: return
        )

        // Keep the selected label in sync
        // with the renamed label.
        if (selectedLabel.value?.name == label.name) {
            // The match is by name, so the old name identifies the selected label.
            selectedLabel.emit(newLabel)
        }

        val allDocuments =
            documentDao.getAllDocuments()

        if (allDocuments.isNullOrEmpty()) return

        // Update all document labels.
        val linkedDocuments =
            allDocuments
                .filter { document ->
                    document.label?.name ==
                            label.name
                }

        // Documents are matched by label name, not id. Their entities are changed in place and
        // written back by updateAll below.
        linkedDocuments
            .forEach { document ->
                document.label =
                    DocumentMapper.toLabelEntity(newLabel)
            }

        // No documents carried the old label, so there is nothing to write.
        if (linkedDocuments.isEmpty()) return

        documentDao.updateAll(linkedDocuments)
    }

    override suspend fun selectLabel(
        label: DocumentLabel
    ) {
        selectedLabel.emit(label)
    }

    override suspend fun deleteDocumentAt(
        documentPath: String
    ) =
        (documentDao.countByPath(documentPath) > 0).also { if (it) documentDao.deleteByPath(documentPath) }

    override suspend fun saveLabel(
        label: DocumentLabel
    ) {
        val labelEntity =
            DocumentMapper.toLabelEntity(label) ?: return

        labelDao.insertLabel(labelEntity)
    }

    override fun getSortOrders():
            List<SortingOption> {
        val options =
            SortingOption.all()

        // Every option's isSelected is set, true only where its type equals the current sort
        // state.
        options.forEach { sortingOption ->
            sortingOption.isSelected =
                sortingOption.sortingType ==
                        sortOrderState.value
        }

        return options
    }

    override suspend fun setSortOrder(
        sortingType: SortingType
    ) {
        // The preference is written first, so a repository created later starts with this type.
        preferences.sortingType =
            sortingType

        sortOrderState.emit(sortingType)
    }

    override suspend fun upsertDocument(
        entry: ListEntry.DocumentEntry
    ) {
        // An already stored document only gets
        // its access time refreshed.
        if (entry.documentExists()) {
            // Only path and name decide existence, so the same path under a new name is inserted
            // as a new document.
            updateLastAccessed(entry)
            return
        }

        documentDao.insert(DocumentMapper.toDocument(entry))
    }

    override suspend fun moveDocument(
        label: DocumentLabel,
        entry: ListEntry.DocumentEntry
    ) {
        // The caller's entry is changed and then stored by the update, which also refreshes its
        // time.
        entry.label = label
        updateLastAccessed(entry)
    }

    override suspend fun deleteLabel(
        label: DocumentLabel
    ) {
        labelDao.deleteLabelByName(
            labelName = label.name
        )

        // The selection is cleared only when the deleted label is the selected one, compared by
        // name.
        if (selectedLabel.value?.name == label.name) {
            selectedLabel.emit(null)
        }

        val allDocuments =
            documentDao.getAllDocuments()

        if (allDocuments.isNullOrEmpty()) return

        // Remove label from all documents.
        val linkedDocuments =
            allDocuments
                .filter { document ->
                    document.label?.name ==
                            label.name
                }

        linkedDocuments
            .forEach { document ->
                document.label = null
            }

        if (linkedDocuments.isEmpty()) return

        documentDao.updateAll(
            linkedDocuments
        )
    }

    override suspend fun updateLastAccessed(
        entry: ListEntry.DocumentEntry
    ) {
        // This overwrites the time on the caller's entry as well as in the database.
        entry.lastModifiedTimeMillis =
            System.currentTimeMillis()

        documentDao.update(DocumentMapper.toDocument(entry))
    }

    override suspend fun hasDocumentNamed(name: String): Boolean =
        documentDao.countByName(name) > 0

    override suspend fun countDocuments(): Int =
        documentDao.countDocuments()

    suspend fun ListEntry.DocumentEntry.documentExists(): Boolean {
        val document = DocumentMapper.toDocument(this)
        return documentDao.countByPathAndName(document.documentPath, document.name) > 0
    }
}
