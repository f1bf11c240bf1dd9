package o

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
class IntrinsicSizeDelegate(
    private val intrinsicMeasurable: IntrinsicMeasurable,
    private val minMax: IntrinsicMinMax,
    private val widthHeight: IntrinsicWidthHeight
) : Measurable {

    override val value: Any?
        get() = intrinsicMeasurable.value

    /**
     * Measures as a fixed box: one axis gets the requested intrinsic size, and the other axis
     * takes the max of the incoming constraints.
     */
    override fun measure(l: Long): Placeable {
        if (widthHeight == IntrinsicWidthHeight.Width) {
            val width = if (minMax == IntrinsicMinMax.Max) {
                intrinsicMeasurable.maxIntrinsicWidth(
                    PackedConstraints.maxHeight(l)
                )
            } else {
                intrinsicMeasurable.minIntrinsicWidth(
                    PackedConstraints.maxHeight(l)
                )
            }
            // Width mode: the height passed to the intrinsic query is also the reported height, so
            // both match the constraints' max height.
            return FixedSize(width, PackedConstraints.maxHeight(l))
        } else {
            val height = if (minMax == IntrinsicMinMax.Max) {
                intrinsicMeasurable.maxIntrinsicHeight(
                    PackedConstraints.maxWidth(l)
                )
            } else {
                intrinsicMeasurable.minIntrinsicHeight(
                    PackedConstraints.maxWidth(l)
                )
            }
            // Height mode: the width used for the query is also the reported width.
            return FixedSize(PackedConstraints.maxWidth(l), height)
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
