package app.document2

/**
 * One row of the `document` table (schema entity `DocumentDB`): a saved document and the folder of
 * page images it lives in. The label is stored in the `documentLabelDB` column through
 * [LabelConverter].
 */
data class Document(
    val id: Int?,
    val name: String,
    val createdTimeMillis: Long,
    val lastModifiedTimeMillis: Long,
    val documentPath: String,
    var label: DocumentLabel?,
) {
    // The DAO reads the label under the column's name.
    val documentLabel: DocumentLabel?
        get() = label
}
