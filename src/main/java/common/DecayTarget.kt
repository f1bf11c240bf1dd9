package common

/**
 * Value at which a decay starting at 0 with the given initial velocity comes to rest.
 */
public fun DecaySpec<Float>.restingValue(initialVelocity: Float): Float =
    vectorize(Float.vectorConverter())
        .targetValue(Vector1D(0.0f), Vector1D(initialVelocity)).value
