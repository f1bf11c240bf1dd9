package core

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.coroutineScope

/**
 * Holds a float value that is updated through [onValue], either directly via [setValue] or
 * through a [FloatSetter] block run under a [TransformMutex] with a given [MutatePriority].
 */
internal class FloatValueMutator(
	val onValue: (Float) -> Unit
)
	: FloatValueState {
	// Define an implementation of the FloatSetter interface to call onValue when setValue is called
	val setter = object : FloatSetter { override fun setValue(value: Float) { onValue(value) } }
	val mutex = TransformMutex()

	override suspend fun mutate(priority: MutatePriority, block: suspend FloatSetter.() -> Unit): Unit =
		coroutineScope {
			// Block writes go through the shared setter straight to onValue.
			mutex.mutateInternal(priority, block, setter)
		}

	/**
	 * Calls onValue without taking the mutex, so it never waits for a running mutate block.
	 */
	override fun setValue(value: Float) {
		onValue(value)
	}
}
