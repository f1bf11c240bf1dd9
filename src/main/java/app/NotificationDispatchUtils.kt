/*
 * Builds float DFSNodeHandler states: createFloatState makes an inactive one from a value,
 * copyNode makes a zero-valued copy, and resolve makes a new vector from a value.
 */
package app

// Copies the state with a zero value, keeping converter, velocity, timestamps and the active flag.
fun DFSNodeHandler<Float, FloatVector>.copyNode(): DFSNodeHandler<Float, FloatVector> {
    val velocity = vector.value
    val firstTimestamp = firstTime
    val secondTimestamp = secondTime
    val isActive = active
    val stateConverter = converter
    return DFSNodeHandler(
        stateConverter,
        0f,
        FloatVector(velocity),
        firstTimestamp,
        secondTimestamp,
        isActive
    )
}

@Suppress("UNCHECKED_CAST")
fun <T, V : ValueVector> AbstractSetCompanion<T, V>.resolve(value: T): V {
    // toVector maps the value first, then newVector is called on that mapped vector and the result
    // is cast unchecked to V.
    val vector = this.toVector.invoke(value)
    return vector.newVector() as V
}

fun createFloatState(
    value: Float,
    velocity: Float = 0f,
    firstTime: Long = Long.MIN_VALUE,
    secondTime: Long = Long.MIN_VALUE
): DFSNodeHandler<Float, FloatVector> {
    val converter = Float.vectorConverter
    // States built here always start inactive.
    return DFSNodeHandler(
        converter,
        value,
        FloatVector(velocity),
        firstTime,
        secondTime,
        false
    )
}
