/*
 * Round-trips a nullable DocumentLabel through a JSON string; each method undoes the other, and
 * null maps to null both ways.
 */
package app.document2

import org.json.JSONObject

/**
 * Stores a document's label in one text column as `{"id":..,"name":..}`; no label is stored as null.
 */
class LabelConverter {

    fun fromDocumentLabel(label: DocumentLabel?): String? {
        label ?: return null
        return JSONObject()
            .put("id", label.id ?: JSONObject.NULL)
            .put("name", label.name)
            .toString()
    }

    fun toDocumentLabel(value: String?): DocumentLabel? {
        value ?: return null
        val json = JSONObject(value)
        // isNull guards against the JSON null written for a label without an id; getInt would
        // throw on it.
        val id = if (json.isNull("id")) null else json.getInt("id")
        return DocumentLabel(id, json.getString("name"))
    }
}
