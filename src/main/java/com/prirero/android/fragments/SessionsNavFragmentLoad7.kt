package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector
import core.PrireRoRepository

// Loads the path and emits the response converted to the requested type.
suspend fun <T> sessionsNavFragmentLoad7(collector: FlowCollector<T>, repo: PrireRoRepository, path: String, params: Map<String, Any>, usePrivate: Boolean, reference: TypeReference<T>) {
        // A non-String response throws ClassCastException here, and failures propagate to the
        // caller uncaught.
        val result = repo.request("GET", path, params = params, usePrivate = usePrivate) as String
        collector.emit(PrireRoRepository.mapper().readValue(result, reference))
}
