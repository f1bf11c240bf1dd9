/*
 * Logs an error caught from a flow and emits nothing to the collector.
 */
package com.prirero.android.fragments

import common.logError
import kotlinx.coroutines.flow.FlowCollector

internal class SessionsNavCatchHandler {
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        throwable.logError()
    }
}
