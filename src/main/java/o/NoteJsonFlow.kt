package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decode its flow of JSON strings sequentially. See [NoteJsonCollector] for details.
 */
class NoteJsonFlow(
        private val flow: Flow<String>,
        private val reference: TypeReference<NoteDocument>) :
        Flow<NoteDocument> {

    /**
     * Each collect call re-collects the upstream flow and decodes every string again; decoded
     * documents are not cached.
     */
    override suspend fun collect(collector: FlowCollector<NoteDocument>) =
            flow.collect(NoteJsonCollector(collector, reference))

}
