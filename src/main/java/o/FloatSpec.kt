/*
 * Describes a float-valued animation spec that computes duration, value and velocity from three
 * float arguments. It vectorizes itself by wrapping this spec in a VectorizedFloatSpec.
 */
package o

interface FloatSpec : ValueSpec<Float> {
    fun getDuration(x: Float, y: Float, z: Float): Long
    override fun vectorize(other: VectorConverter<Float, *>): VectorizedSpec {
        return vectorizeFloat(other) as VectorizedSpec
    }

    /**
     * The converter argument is not read; the wrapper is built from this spec alone.
     */
    fun <V : ValueVector> vectorizeFloat(other: VectorConverter<Float, V>): VectorizedFloatSpec<V> {
        return VectorizedFloatSpec(this)
    }

    fun getValueAt(x: Long, y: Float, z: Float, w: Float): Float
    /**
     * End velocity is the velocity sampled at this spec's own duration for the same three
     * arguments.
     */
    fun getEndVelocity(x: Float, y: Float, z: Float): Float {
        return getVelocityAt(getDuration(x, y, z), x, y, z)
    }

    fun getVelocityAt(
        denominator: Long,
        x: Float,
        y: Float,
        z: Float
    ): Float
}
