/*
 * Emits the loader's dataSource.source once, converted into O by Jackson's convertValue, which
 * maps an in-memory object instead of parsing text; an incompatible shape throws
 * IllegalArgumentException to the caller.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.FlowCollector

internal class FlowLoadSource<O>(
    private val loader: SourceLoader,
    private val reference: TypeReference<O>
) {
    suspend operator fun invoke(collector: FlowCollector<O>) {
        collector.emit(
            ObjectMapperFactory.getObjectMapper()
                .convertValue(loader.dataSource.source, reference)
        )
    }
}
