/*
 * Emits the loader's data source once to a flow collector, converted by Jackson's convertValue
 * into the requested type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

class SourceDataEmitter(
    private val loader: SourceLoader,
    private val valueTp: TypeReference<*>
) {
    suspend fun emitTo(collector: FlowCollector<Any?>) = collector.emit(
        ObjectMapperFactory.getObjectMapper().convertValue(
            loader.dataSource.source, valueTp
        )
    )
}
