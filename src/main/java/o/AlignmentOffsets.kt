package o

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp

class AlignmentOffsets(
    private val alignmentLine: AlignmentLine,
    private val before: Float,
    private val after: Float
) : (InspectorInfo) -> Unit {
    /**
     * Adds alignmentLine, before and after as inspector properties, rewrapping each float as a
     * Dp.
     */
    override fun invoke(info: InspectorInfo) {
        val onInvoke = info
        onInvoke.properties["alignmentLine"] = alignmentLine
        onInvoke.properties["before"] = Dp(before)
        onInvoke.properties["after"] = Dp(after)
    }
}
