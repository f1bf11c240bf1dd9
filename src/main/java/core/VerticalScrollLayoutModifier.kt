/*
 * A layout modifier that lets text scroll vertically inside its bounds. measure lays the text out
 * at full height and reports at most the incoming max height. It then passes the cursor rectangle
 * and both heights to scrollerPosition.update, and places the content shifted up by the scroll
 * offset. equals and hashCode compare all four constructor properties.
 */
package core

import androidx.compose.ui.layout.LayoutModifier as BaseMarker
import androidx.compose.ui.unit.Constraints
import androidx.compose.foundation.gestures.Orientation
import kotlin.math.roundToInt

class VerticalScrollLayoutModifier constructor(
    val scrollerPosition: TextScrollPosition,
    val cursorOffset: Int,
    val transformedText: TextTransform,
    val textLayoutResultProvider: () -> TextLayoutSnapshot?,
) : BaseMarker {

    override fun measure(
        scope: MeasuringScope,
        measurable: MeasurableItem,
        constraints: Constraints,
    ): MeasuredLayout {
        // Measure with an unbounded max height so the whole text is laid out
        val placeable = measurable.measure(PackedConstraints.copy(constraints, 0, 0, 0, Int.MAX_VALUE, 7))
        // For example, text that is 500 px tall with a maxHeight of 200 reports a height of 200,
        // while the placeable stays 500.
        val height = minOf(placeable.height, constraints.maxHeight)
        return scope.layout(placeable.width, height) {
            // Find the cursor rect within the placeable
            val cursorRect = CursorGeometry.cursorRect(
                scope as DensityProvider,
                cursorOffset,
                transformedText,
                textLayoutResultProvider()?.value,
                false,
                placeable.width
            )

            // The viewport height and the full content height are passed alongside the cursor
            // rectangle, so the update sees both sizes.
            scrollerPosition.update(
                Orientation.Vertical,
                cursorRect,
                height,
                placeable.height
            )

            // The offset is negated so content moves up as it scrolls. An offset of 119.6 places
            // the content at y = -120.
            val y = -((scrollerPosition.offsetState as StateHolder).current() as Number).toFloat()
            MeasuredItem.PlacementScope.placeAt(this, placeable, 0, y.roundToInt())
        }
    }

    override fun toString(): String =
        "VerticalScrollLayoutModifier(scrollerPosition=${scrollerPosition}, " +
            "cursorOffset=$cursorOffset, " +
            "transformedText=$transformedText, " +
            "textLayoutResultProvider=$textLayoutResultProvider)"

    /**
     * The hash combines the same four fields, in the same order, that equals compares.
     */
    override fun hashCode(): Int {
        var result = scrollerPosition.hashCode()
        result = 31 * result + cursorOffset.hashCode()
        result = 31 * result + transformedText.hashCode()
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalScrollLayoutModifier) return false

        if (scrollerPosition != other.scrollerPosition) return false
        if (cursorOffset != other.cursorOffset) return false
        if (transformedText != other.transformedText) return false
        // The provider is compared with its own equals, which for a Kotlin lambda is identity.
        if (textLayoutResultProvider != other.textLayoutResultProvider) return false

        return true
    }
}
