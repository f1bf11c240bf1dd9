package o

/**
 * Data-class equality includes transform, so lambdas compare by reference.
 */
data class findSerializationType constructor(
    val alignment: ek,
    val transform: (DurationUtil) -> DurationUtil,
    val spec: native_updateProperties<DurationUtil>,
    val clip: Boolean
)
