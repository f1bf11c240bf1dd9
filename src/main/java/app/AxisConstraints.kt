/*
 * Converts layout constraints into an orientation-relative form and back. The width fields hold
 * the main axis and the height fields hold the cross axis, so they are swapped from the real ones
 * when the orientation is vertical.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.compose.ui.unit.Constraints
import androidx.compose.foundation.layout.LayoutOrientation

internal data class AxisConstraints(
    val minWidth: Int,
    val maxWidth: Int,
    val minHeight: Int,
    val maxHeight: Int
) {
    // Reads the packed constraints along the main and cross axis of the given orientation
    constructor(constraints: Constraints, orientation: LayoutOrientation) : this(
        if (orientation == LayoutOrientation.Horizontal) constraints.minWidth
        else constraints.minHeight,
        if (orientation == LayoutOrientation.Horizontal) constraints.maxWidth
        else constraints.maxHeight,
        if (orientation == LayoutOrientation.Horizontal) constraints.minHeight
        else constraints.minWidth,
        if (orientation == LayoutOrientation.Horizontal) constraints.maxHeight
        else constraints.maxWidth
    )

    /**
     * Reverses the constructor's swap, so packing with the orientation used to build the object
     * restores the input. For example, with Vertical, Constraints(0, 100, 10, 200) becomes fields
     * (10, 200, 0, 100) and packs back to (0, 100, 10, 200).
     */
    fun packed(orientation: LayoutOrientation) = if (orientation ==
        LayoutOrientation.Horizontal
    ) {
        Constraints(minWidth, maxWidth, minHeight, maxHeight)
    } else {
        Constraints(minHeight, maxHeight, minWidth, maxWidth)
    }

    override fun toString(): String =
        "SdkStubsFallbackFrameClockwithFrameNanos2(findIgnoreUnknownProperties=" + minWidth +
            ", effectTypeIsVoIP=" + maxWidth +
            ", BuiltInFictitiousFunctionClassFactory=" + minHeight +
            ", native_onBookmarkMouseUpEvent=" + maxHeight + ')'
}
