/*
 * Wraps a flow of JSON strings so each string is decoded into a NoteDocument before reaching the
 * downstream collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decode its flow of JSON strings sequentially. See [NoteDocumentDecodingCollector] for details.
 */
class NoteDocumentFlow(
        private val flow: Flow<String>,
        private val reference: TypeReference<NoteDocument>) :
        Flow<NoteDocument> {

    /**
     * Decoding runs once per upstream string, only while collecting; a Jackson parse exception
     * ends collection.
     */
    override suspend fun collect(collector: FlowCollector<NoteDocument>) =
            flow.collect(NoteDocumentDecodingCollector(collector, reference))

}
