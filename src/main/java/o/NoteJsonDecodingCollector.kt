/*
 * Parses each incoming JSON string into a NoteDocument with the shared NotesRepository
 * objectMapper and emits it. A parse exception escapes emit and ends the collection.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector

internal class NoteJsonDecodingCollector(private val collector: FlowCollector<NoteDocument>, private val typeRef: TypeReference<NoteDocument>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(NotesRepository.objectMapper.readValue(value, typeRef))
    }
}
