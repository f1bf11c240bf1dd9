/*
 * Builds a CrossfadeDrawable from the target's current drawable and the result's drawable, then
 * hands it to the target. The nested Factory chooses per result: a non-success result, or a
 * success served from the memory cache, gets NONE's transition. Any other success gets a
 * CrossfadeTransition with the factory's duration and crossfade flag.
 */
package o

import coil.decode.DataSource

/**
 * A [TransitionTransformation] that performs a cross-fade transition from the target's current drawable to the result's drawable.
 */
class CrossfadeTransition(
    private val target: DrawableTarget,
    private val source: ImageLoadResult,
    val durationMillis: Int,
    val crossfade: Boolean
) : TransitionTransformation {
    /**
     * Zero or negative durations throw IllegalArgumentException here, before transform can run.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transform() {
        val previousDrawable = target.getDrawable()
        val drawable = source.drawable
        val scale = source.request.scale
        // True for every result that is not an ImageLoadSuccess; a success counts only when its
        // placeholder was not cached.
        val isSuccessful = source !is ImageLoadSuccess || !source.isPlaceholderCached

        val transitionDrawable = CrossfadeDrawable(
            previousDrawable,
            drawable,
            scale,
            durationMillis,
            isSuccessful,
            crossfade
        )

        // A success replaces the drawable and a LoadedEvent adds one; any other result type builds
        // the drawable but delivers it nowhere.
        when (source) {
            is ImageLoadSuccess -> target.onDrawableChanged(transitionDrawable)
            is LoadedEvent -> target.onDrawableAdded(transitionDrawable)
        }
    }

    /** A [TransitionTransformation.Factory] that creates [CrossfadeTransition] instances. */
    class Factory constructor(
        val durationMillis: Int = 100,
        val crossfade: Boolean = false
    ) : TransitionTransformation.Factory {
        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: DrawableTarget, source: ImageLoadResult): TransitionTransformation {
            if (source !is ImageLoadSuccess) return TransitionTransformation.Factory.NONE.create(target, source)
            return when (source.dataSource) {
                // Memory-cache hits skip the fade.
                DataSource.MEMORY_CACHE -> TransitionTransformation.Factory.NONE.create(target, source)
                else -> CrossfadeTransition(target, source, durationMillis, crossfade)
            }
        }

        override fun equals(other: Any?) = other is Factory &&
            durationMillis == other.durationMillis &&
            crossfade == other.crossfade

        /**
         * Consistent with equals; for the defaults (100, false) this gives 31 * 100 +
         * false.hashCode() = 3100 + 1237 = 4337.
         */
        override fun hashCode() = 31 * durationMillis + crossfade.hashCode()
    }
}
