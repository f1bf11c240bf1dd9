/*
 * A layout modifier that measures its child with unchanged constraints and reports the child's own
 * size. It then places the child shifted by an offset that is computed from the current Density
 * during placement. Equality and hashing combine the offset function with rtlAware.
 */
package o

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.unit.Density

internal class OffsetPxModifier(
    val offset: (Density) -> IntOffset,
    inspectorInfo: (InspectorInfo) -> Unit
) : InspectorValueInfo(inspectorInfo), LayoutModifier {
    val rtlAware: Boolean = true

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            // The offset lambda runs inside the placement block, so it is evaluated at each
            // placement rather than during measurement.
            val offsetValue = offset.invoke(this@measure)
            if (rtlAware) {
                // placeRelative mirrors the x offset in right-to-left layouts, so an offset of 8
                // moves the child left there.
                placeable.placeRelative(
                    offsetValue.x,
                    offsetValue.y
                )
            } else {
                placeable.place(
                    offsetValue.x,
                    offsetValue.y
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? OffsetPxModifier ?: return false
        return offset == otherModifier.offset && rtlAware == otherModifier.rtlAware
    }

    override fun hashCode(): Int {
        return offset.hashCode() * 31 + rtlAware.hashCode()
    }

    override fun toString(): String {
        return "OffsetPxModifier(offset=$offset, rtlAware=$rtlAware)"
    }
}
