/*
 * Label rows are read either live through getAllFlow or as a one-off list from getAllLabels, and
 * deletion is keyed by name rather than by id.
 */
package app.document2

import kotlinx.coroutines.flow.Flow

/**
 * The `document_label` table (the labels). DocumentsDatabase hands it out as `documentDao`;
 * dao.ThumbnailDaoImpl holds the SQL.
 */
interface ThumbnailDao {

    fun getAllFlow(): Flow<List<DocumentLabel>>

    suspend fun insertLabel(label: DocumentLabel)

    // Counts the labels with this name.
    suspend fun countLabelsNamed(name: String): Int

    suspend fun getAllLabels(): List<DocumentLabel>

    suspend fun updateLabel(label: DocumentLabel)

    suspend fun deleteLabelByName(labelName: String)
}
