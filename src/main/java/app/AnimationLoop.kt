/*
 * Drives a set of animations frame by frame. While the loop is visible or loading, refresh
 * launches an effect that waits for each frame, turns the frame time into play time scaled by the
 * clock speed, and samples every unfinished builder's node into its state holder. The shared
 * lastTick anchors elapsed time, and each builder's own lastTick marks when that builder's play
 * began. visibleState turns false once every builder reports finished, and refresh registers
 * itself to run again on later updates.
 */
package app

import kotlinx.coroutines.flow.first

class AnimationLoop {

    /**
     * Builders are kept in a vector that starts with room for 16; the loops below read its size
     * and backing array directly.
     */
    val builders = NodeVector<Builder<*, *>>(arrayOfNulls<Builder<*, *>>(16))
    val loadingState: MutableStateHolder<Boolean> = StateFactory.create(initialValue = false, equalityPolicy = DefaultEqualityPolicy.INSTANCE as MutationPolicy<Boolean>)
    val visibleState: MutableStateHolder<Boolean> = StateFactory.create(initialValue = true, equalityPolicy = DefaultEqualityPolicy.INSTANCE as MutationPolicy<Boolean>)

    fun refresh(locales: LocaleNode, level: Int) {
        val currentLevel = locales.derive(-318043801)

        // When the loop is neither visible nor loading, this pass launches no frame effect.
        if (this.visibleState.value || this.loadingState.value) {
            ActionBarVisibility.launchEffect(this, { scope ->
                var speed = 1f
                while (true) {
                    awaitFrame { tick ->
                        // Restart timing on the first frame or when the clock speed changed
                        if (lastTick == Long.MIN_VALUE || speed != speedOf(scope.coroutineContext)) {
                            lastTick = tick
                            val size = builders.size
                            // A do-while body runs once before its test, so each loop sits behind
                            // a size check that skips an empty vector.
                            if (size > 0) {
                                val content = builders.content
                                var i = 0
                                do {
                                    (content[i] as Builder<*, *>).dirty = true
                                } while (++i < size)
                            }
                            speed = speedOf(scope.coroutineContext)
                        }
                        // At zero speed, every builder is reset to its node's initial value and
                        // marked dirty, and the division in the other branch is never reached.
                        if (speed == 0f) {
                            val size = builders.size
                            if (size > 0) {
                                val content = builders.content
                                var i = 0
                                do {
                                    @Suppress("UNCHECKED_CAST")
                                    val builder = content[i] as Builder<Any?, ValueVector>
                                    builder.stateHolder.value = builder.node.initialValue
                                    builder.dirty = true
                                } while (++i < size)
                            }
                        } else {
                            // Elapsed time since the anchor, divided by speed: for example,
                            // 1,000,000 elapsed at speed 2 gives 500,000 of play time.
                            val time = ((tick - lastTick) / speed).toLong()
                            var isDone = true
                            val size = builders.size
                            if (size > 0) {
                                val content = builders.content
                                var i = 0
                                do {
                                    @Suppress("UNCHECKED_CAST")
                                    val builder = content[i] as Builder<Any?, ValueVector>
                                    if (!builder.done) {
                                        loadingState.value = false
                                        // A dirty builder moves its start to the current time, so
                                        // its play time starts again from zero.
                                        if (builder.dirty) {
                                            builder.dirty = false
                                            builder.lastTick = time
                                        }
                                        val playTimeNanos = time - builder.lastTick
                                        builder.stateHolder.value = builder.node.sample(playTimeNanos)
                                        builder.done = builder.node.isFinished(playTimeNanos)
                                    }
                                    if (!builder.done) isDone = false
                                } while (++i < size)
                            }
                            // This stays true while any builder is unfinished; with no builders,
                            // isDone stays true and visibility becomes false.
                            visibleState.value = !isDone
                        }
                    }
                    // While the speed is zero, wait until it becomes positive again
                    if (speed == 0f) {
                        observeValue { speedOf(scope.coroutineContext) }.first { it > 0f }
                    }
                }
            }, currentLevel)
        }

        // Registers a callback so that a later update calls refresh again with the new node and
        // with bit 0 of the level set.
        currentLevel.end()?.onUpdate { node, _ -> refresh(locales = node, level = level or 1) }
    }

    /**
     * Long.MIN_VALUE means no frame has been seen yet, which makes the first frame set the anchor.
     */
    var lastTick = Long.MIN_VALUE

    inner class Builder<T, V>(
        var initial: T,
        var current: T,
        val source: ValueConverter<T, V>,
        var updater: MotionSpec<T>
    ) : StateHolder<T> where V : ValueVector {

        var done = false

        /**
         * Start of this builder's play, measured in the same scaled time as the loop's elapsed
         * value.
         */
        var lastTick: Long = 0

        /**
         * When set, the next frame at non-zero speed moves this builder's start to the current
         * time.
         */
        var dirty = false

        override val value: T
            get() = stateHolder.value

        val stateHolder: MutableStateHolder<T> = StateFactory.create(initialValue = initial, equalityPolicy = DefaultEqualityPolicy.INSTANCE as MutationPolicy<T>)
        var node = Node<T, V>(updater, source, initial, current)
    }
}
