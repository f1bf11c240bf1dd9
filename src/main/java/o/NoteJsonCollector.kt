package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decode [value] using the generic mappings defined by [reference]
 * and pass the result to the next collector.
 */
class NoteJsonCollector(
        private val collector: FlowCollector<NoteDocument>,
        private val reference: TypeReference<NoteDocument>) :
        FlowCollector<String> {

    /**
     * Malformed JSON makes readValue throw and ends collection of the whole flow; bad strings are
     * never skipped.
     */
    override suspend fun emit(value: String) =
            collector.emit(JsonMappers.objectMapper().readValue(value, reference))
}
