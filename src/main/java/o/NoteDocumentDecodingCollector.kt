package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decode [value] using the generic mappings defined by [reference]
 * and pass the result to the next collector.
 */
class NoteDocumentDecodingCollector(
        private val collector: FlowCollector<NoteDocument>,
        private val reference: TypeReference<NoteDocument>) :
        FlowCollector<String> {

    /**
     * The mapper is fetched from JsonMappers on every emit; a parse failure throws and ends
     * upstream collection.
     */
    override suspend fun emit(value: String) =
            collector.emit(JsonMappers.objectMapper().readValue(value, reference))
}
