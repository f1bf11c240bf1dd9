package com.prirero.android.fragments

import common.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

/** Logs errors raised while loading the slides flow. */
class FlowErrorHandler {

    /**
     * Only logs the error; nothing is emitted, so collection ends without a fallback list.
     */
    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any?>>>, e: Throwable) {
        ErrorLogger.log(e)
    }
}
