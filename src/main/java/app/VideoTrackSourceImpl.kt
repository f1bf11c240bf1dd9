/*
 * Adapts the executor's callback results into a flow: each collection registers its own callback,
 * relays values through a channel, and unregisters it when collection stops.
 */
package app

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Suppress("unused")
class VideoTrackSourceImpl(
    private val sourceConfig: SourceConfig,
    private val executor: MessageExecutor,
) : VideoTrackSource {
    override fun checkedFlow(activity: Activity): Flow<CheckedValue> =
        flow {
            // Keeps up to 10 pending values; a full buffer drops the oldest, so trySend never
            // blocks the callback.
            val channel = Channel<CheckedValue>(10, BufferOverflow.DROP_OLDEST)
            // The same callback instance is needed again to remove it.
            val callback = Callback<CheckedValue> { channel.trySend(it) }
            executor.execute(activity, { it.run() }, callback)
            try {
                for (checked in channel) {
                    emit(checked)
                }
            } finally {
                // Also runs when the collector is cancelled.
                executor.removeCallback(callback)
            }
        }

    companion object
}
