package core

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/** * Implementation of [FlowCollector], which emits into [SendChannel]. */
class ChannelCollector<T>(private val channel: SendChannel<T>) : FlowCollector<T> {
	/**
	 * Suspends while the channel's buffer is full and throws if the channel is closed.
	 */
	override suspend fun emit(value: T) = channel.send(value)
}
