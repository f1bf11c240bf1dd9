package com.prirero.android.attendancescanner.metadata

/** Labels the metadata fields that a capture asks for with the event's metadata documents. */
class MetadataManager {

    /**
     * One field a (key, required) pair, labelled from the event metadata's document [metadataDocument]:
     * a field there is a label, or a map that holds it under "name". A key the document lacks gets a blank label.
     */
    fun buildMetaDataLabelForProspect(
        groups: List<Pair<String, Boolean>>,
        eventMetadata: Map<String, Any?>?,
        metadataDocument: String
    ): List<MetadataParam> {
        val document = eventMetadata?.get(metadataDocument) as? Map<*, *>
        return groups.map { (key, required) ->
            val field = document?.get(key)
            val label = (field as? Map<*, *>)?.get("name") as? String ?: field as? String ?: ""
            MetadataParam(key, label, required = required)
        }
    }
}
