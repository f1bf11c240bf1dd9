/*
 * Measures the wrapped content and packs its width and height into one DurationUtil. The reported
 * layout size is then animated toward each new measured size. The first measure creates an Entry
 * whose animation starts at the measured size. A later measure that differs from the animation's
 * start value records the previous end value in target, then launches animateTo in the coroutine
 * scope with state as its second argument. When that run finishes normally, onChange receives the
 * recorded and final sizes. Layout takes its size from animation.end.value, not from the content's
 * measured size.
 */
package o

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.animation.core.AnimationEndReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TextFieldFocusedScaleLayoutModifier(
    val state: StateCell<DurationUtil>,
    private val coroutineScope: CoroutineScope
) : LayoutModifier {
    var onChange: ((DurationUtil, DurationUtil) -> Unit)? = null

    private var animatableWithInitialValue: Entry? = null

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        return measurable.measure(constraints).run {
            // Width fills the high 32 bits and height the low 32. For example, 3 by 5 packs to (3
            // shl 32) or 5 = 12884901893.
            val measureSize = DurationUtil(width.toLong() shl 32 or (height.toLong() and 0xffffffffL))
            val animatableWithInitialValue = animatableWithInitialValue?.let {
                if (measureSize != it.animation.start.value) {
                    // Saves the size in effect before this run, so onChange can report it as the
                    // earlier size.
                    it.target = it.animation.end.value

                    coroutineScope.launch {
                        val result = it.animation.animateTo(measureSize, state)

                        // Runs that end for any reason other than Finished skip onChange.
                        if (result.status == AnimationEndReason.Finished) {
                            onChange?.invoke(it.target, result.value.value)
                        }
                    }
                }
                it
            } ?: Entry(
                animation = AnimationPair(measureSize, Converters.target(DurationUtil.Companion), DurationUtil(4294967297L)),
                target = measureSize
            )

            // Stored so that the next measure reuses this Entry instead of building a new
            // animation.
            this@TextFieldFocusedScaleLayoutModifier.animatableWithInitialValue = animatableWithInitialValue

            val endSimplePackedSize = animatableWithInitialValue.animation.end.value
            layout(
                endSimplePackedSize.width,
                endSimplePackedSize.height
            ) {
                // The content keeps its own measured size at the origin, even while the reported
                // layout size differs.
                placeRelative(this@run, 0, 0)
            }
        }
    }

    class Entry(val animation: AnimationPair<DurationUtil, AnimationTarget>, var target: DurationUtil) {
        override fun toString(): String {
            return "ProtoBufTypeBuilder(BuiltInFictitiousFunctionClassFactory=" +
                "$animation, ProtoBufTypeBuilder=" +
                "$target)"
        }

        override fun hashCode(): Int {
            var result = animation.hashCode()
            result = 31 * result + target.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Entry) return false

            if (animation != other.animation) return false
            if (target != other.target) return false

            return true
        }
    }
}
