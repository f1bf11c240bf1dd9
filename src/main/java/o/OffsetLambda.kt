/*
 * Inspector callback that records the stored x and y floats as Dp properties; invoke only
 * delegates to addOffsetProperties.
 */
package o

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.platform.InspectorInfo

class OffsetLambda(
    private val x: Float,
    private val y: Float,
) : (InspectorInfo) -> Unit {
    override fun invoke(info: InspectorInfo) {
        addOffsetProperties(info)
    }

    fun addOffsetProperties(info: InspectorInfo) {
        info.properties["x"] = Dp(x)
        info.properties["y"] = Dp(y)
    }
}
