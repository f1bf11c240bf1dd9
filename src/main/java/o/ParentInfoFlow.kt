/*
 * Adapts a flow of untyped values into a flow of NoteParentInfo. Collecting it collects the source
 * through ParentInfoConvertCollector, so each element is converted lazily, in order.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteParentInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ParentInfoFlow(private val flow: Flow<Any?>, private val typeRef: TypeReference<NoteParentInfo>) : Flow<NoteParentInfo> {
    override suspend fun collect(collector: FlowCollector<NoteParentInfo>) {
        flow.collect(ParentInfoConvertCollector(collector, typeRef))
    }
}
