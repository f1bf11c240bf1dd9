/*
 * Wraps a flow of untyped values. Before each item reaches the downstream collector, the mapper
 * from ObjectMapperProvider converts it to the type named by the TypeReference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypedFlow(
    private val flow: Flow<@JvmSuppressWildcards Any>,
    private val reference: TypeReference<@JvmSuppressWildcards Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(
            collector = TypedFlowCollector(collector, reference)
        )

    class TypedFlowCollector<T>(
        private val collector: FlowCollector<Any?>,
        private val reference: TypeReference<@JvmSuppressWildcards Any?>,
    ) : FlowCollector<T> {

        // Each item is converted as it is emitted; if the mapper cannot convert a value, emit
        // throws and collection ends.
        override suspend fun emit(value: T) {
            collector.emit(
                ObjectMapperProvider.mapper()
                    .convertValue(value, reference)
            )
        }
    }
}
