/*
 * Passes the receiver to AnimationSink.animate with the identity CoercedFloatMapping.
 */
package o

object ResetPivotAction : (PropertyReceiver) -> Unit {
    override fun invoke(it: PropertyReceiver) {
        AnimationSink.animate(
            it,
            CoercedFloatMapping.identity,
        )
    }
}
