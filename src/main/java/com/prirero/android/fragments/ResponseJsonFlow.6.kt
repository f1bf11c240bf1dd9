/*
 * Wraps an upstream flow so that each collection passes its values through ResponseJsonCollector,
 * which yields only the non-null JSON strings.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseJsonFlow(
    private val flow: Flow<Any?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            ResponseJsonCollector(
                collector
            )
        )
    }
}
