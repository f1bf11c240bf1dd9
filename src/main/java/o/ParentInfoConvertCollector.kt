/*
 * Converts each incoming object into NoteParentInfo with objectMapper.convertValue and emits it.
 * No JSON text is parsed, and a failed conversion throws out of emit.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ParentInfoConvertCollector(private val collector: FlowCollector<NoteParentInfo>, private val typeRef: TypeReference<NoteParentInfo>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(NotesRepository.objectMapper.convertValue(value, typeRef))
    }
}
