package app.document

import app.document2.Document
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.document2.DocumentLabel as LabelEntity

/**
 * Maps between the database rows (app.document2) and the app's models, and builds the flows
 * DocumentRepository exposes. Labels are matched by name, as everywhere in the repository.
 */
object DocumentMapper {

    // Marks the selected label in the list of labels.
    fun toLabelsWithSelectionFlow(
        labelsFlow: Flow<List<DocumentLabel>>,
        selectedLabelFlow: StateFlow<DocumentLabel?>,
    ): Flow<List<DocumentLabel>> =
        labelsFlow.combine(selectedLabelFlow) { labels, selected ->
            labels.onEach { label -> label.isSelected = label.name == selected?.name }
        }

    fun toLabelsFlow(flow: Flow<List<LabelEntity>>): Flow<List<DocumentLabel>> =
        flow.map { labels -> labels.map(::toLabel) }

    /**
     * Runs toEntry on every emission, so the entries are rebuilt as new objects each time.
     */
    fun toEntriesFlow(flow: Flow<List<Document>>): Flow<List<ListEntry.DocumentEntry>> =
        flow.map { documents -> documents.map(::toEntry) }

    // With a label selected only its documents pass; with none, all do.
    fun toSortedFlow(
        flow: Flow<List<ListEntry.DocumentEntry>>,
        selectedLabel: StateFlow<DocumentLabel?>,
    ): Flow<List<ListEntry.DocumentEntry>> =
        flow.combine(selectedLabel) { entries, selected ->
            if (selected == null) entries else entries.filter { it.label?.name == selected.name }
        }

    // A label without a name cannot be stored.
    fun toLabelEntity(label: DocumentLabel): LabelEntity? =
        if (label.name.isBlank()) null else LabelEntity(label.id, label.name)

    fun toDocument(entry: ListEntry.DocumentEntry): Document =
        Document(
            entry.id,
            entry.name,
            entry.createdTimeMillis,
            entry.lastModifiedTimeMillis,
            entry.documentPath,
            entry.label?.let(::toLabelEntity),
        )

    fun toLabel(label: LabelEntity): DocumentLabel = DocumentLabel(label.id, label.name)

    /**
     * The row holds nothing for the sixth constructor argument, so it is always null in entries
     * made here.
     */
    private fun toEntry(document: Document): ListEntry.DocumentEntry =
        ListEntry.DocumentEntry(
            document.id,
            document.name,
            document.createdTimeMillis,
            document.lastModifiedTimeMillis,
            document.documentPath,
            null,
            document.label?.let(::toLabel),
        )
}
