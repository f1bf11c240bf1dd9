/*
 * Adapts a flow of JSON strings into a flow of NoteDocument. Collecting it collects the source
 * through NoteJsonDecodingCollector, so each string is decoded lazily, in order, with the given
 * TypeReference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NoteDocumentFlow(private val flow: Flow<String>, private val typeRef: TypeReference<NoteDocument>) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) {
        flow.collect(NoteJsonDecodingCollector(collector, typeRef))
    }
}
