/*
 * Timed vector spec built from two float factors, with every spec query forwarded to an adapter
 * around a provider chosen at construction.
 */
package o

class TwoFloatDelegate<V : ValueVector> private constructor(
    val primaryFactor: Float,
    val secondaryFactor: Float,
    provider: FloatSpecProvider
) : TimedVectorSpec<V> {

    /**
     * A non-null vector selects the provider that also receives the vector, while null selects one
     * given only the two factors.
     */
    constructor(primaryFactor: Float, secondaryFactor: Float, vector: V?) : this(
        primaryFactor,
        secondaryFactor,
        if (vector != null) FloatSpecProviders.WithVector(vector, primaryFactor, secondaryFactor)
        else FloatSpecProviders.WithoutVector(primaryFactor, secondaryFactor)
    )

    /**
     * Built once from the constructor's provider, so the behaviour stays fixed for the object's
     * lifetime.
     */
    val delegate = FloatSpecAdapter<V>(provider)

    override fun isIndefinite(): Boolean = delegate.isIndefinite()

    override fun valueAt(time: Long, first: V, second: V, third: V): V = delegate.valueAt(time, first, second, third)

    override fun rateAt(time: Long, first: V, second: V, third: V): V = delegate.rateAt(time, first, second, third)

    override fun finalRate(first: V, second: V, third: V): V = delegate.finalRate(first, second, third)

    override fun durationOf(first: V, second: V, third: V): Long = delegate.durationOf(first, second, third)
}
