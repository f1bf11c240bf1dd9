/*
 * Attaches a property modifier that passes width, clamped into 0..1 (1.5 becomes 1), to
 * AnimationSink.animate.
 */
package o

fun ModifierChain.setPivotFraction(
    width: Float,
): ModifierChain {
    val box = 0f..1f
    return PropertyModifier.attach(this, true) {
        AnimationSink.animate(
            it,
            CoercedFloatMapping(width.coerceIn(box), box, 0),
        )
    }
}
