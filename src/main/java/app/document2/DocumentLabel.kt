package app.document2

/**
 * One row of the `document_label` table (schema entity `DocumentLabelDB`); also the form in which a
 * document row keeps its label.
 */
data class DocumentLabel(
    val id: Int?,
    val name: String,
)
