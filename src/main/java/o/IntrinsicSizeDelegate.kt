@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight

/**
 * A delegate for [IntrinsicMeasurable] that provides intrinsic size measurement functionality.
 * Implements the [Measurable] interface to support intrinsic measurements in the layout system.
 *
 * @property intrinsicMeasurable The underlying measurable that provides intrinsic size calculations
 * @property minMax Specifies whether to calculate minimum or maximum intrinsic sizes
 * @property widthHeight Specifies whether to measure width or height
 */
internal class IntrinsicSizeDelegate(
    private val intrinsicMeasurable: IntrinsicMeasurable,
    private val minMax: IntrinsicMinMax,
    private val widthHeight: IntrinsicWidthHeight
) : Measurable {

    override val parentData: Any?
        get() = intrinsicMeasurable.parentData

    /**
     * Measures as a fixed box: one axis gets the requested intrinsic size, and the other axis
     * takes the max of the incoming constraints.
     */
    override fun measure(l: Constraints): Placeable {
        if (widthHeight == IntrinsicWidthHeight.Width) {
            val width = if (minMax == IntrinsicMinMax.Max) {
                intrinsicMeasurable.maxIntrinsicWidth(
                    l.maxHeight
                )
            } else {
                intrinsicMeasurable.minIntrinsicWidth(
                    l.maxHeight
                )
            }
            // Width mode: the height passed to the intrinsic query is also the reported height, so
            // both match the constraints' max height.
            return FixedSize(width, l.maxHeight)
        } else {
            val height = if (minMax == IntrinsicMinMax.Max) {
                intrinsicMeasurable.maxIntrinsicHeight(
                    l.maxWidth
                )
            } else {
                intrinsicMeasurable.minIntrinsicHeight(
                    l.maxWidth
                )
            }
            // Height mode: the width used for the query is also the reported width.
            return FixedSize(l.maxWidth, height)
        }
    }

    /**
     * Intrinsic queries pass straight through, whatever minMax and widthHeight are, so only
     * measure() changes the result.
     */
    override fun minIntrinsicWidth(i: Int): Int {
        return intrinsicMeasurable.minIntrinsicWidth(i)
    }

    override fun maxIntrinsicWidth(i: Int): Int {
        return intrinsicMeasurable.maxIntrinsicWidth(i)
    }

    override fun minIntrinsicHeight(i: Int): Int {
        return intrinsicMeasurable.minIntrinsicHeight(i)
    }

    override fun maxIntrinsicHeight(i: Int): Int {
        return intrinsicMeasurable.maxIntrinsicHeight(i)
    }
}
