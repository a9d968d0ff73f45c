/*
 * Declares suspend queries over document rows plus observeAll, a Flow of the whole list. Callers
 * that need live updates collect it, and the others take a one-off list from getAll. The two
 * defaults only forward to those two methods, so an implementation need not provide them.
 */
package app.document2

import kotlinx.coroutines.flow.Flow

/**
 * The `document` table. DocumentsDatabase hands it out as `documentLabelDao`; DocumentDaoImpl holds
 * the SQL.
 */
interface DocumentDao {

    suspend fun countDocuments(): Int

    fun observeAll(): Flow<List<Document>>

    suspend fun insertAll(documents: List<Document>)

    suspend fun insert(document: Document)

    suspend fun countByName(name: String): Int

    suspend fun update(document: Document)

    suspend fun countByPathAndName(path: String, name: String): Int

    suspend fun updateAll(documents: List<Document>)

    suspend fun deleteByPath(path: String)

    suspend fun getAll(): List<Document>

    suspend fun countByPath(path: String): Int

    suspend fun deleteAll()

    // The names DocumentRepository reads them by.
    fun getAllFlow(): Flow<List<Document>> = observeAll()

    suspend fun getAllDocuments(): List<Document> = getAll()
}
