/*
 * Wraps a flow of maps so that collecting it yields each map converted by Jackson to the given
 * result type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvertingFlow(
        private val flow: Flow<Map<String, Any?>>,
        private val resultType: TypeReference<*>
) : Flow<Any?> {
    /**
     * Conversion happens once per upstream emission, and only while this flow is being collected.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ConvertingCollector<Any?>(collector, resultType))
    }
}
