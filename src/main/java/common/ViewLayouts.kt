@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:JvmName("ViewLayouts")

package common

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.LayoutNode
import kotlin.math.roundToInt

/** Lays [view] out at the position mapped from the origin of [node], keeping its measured size. */
internal fun layoutToNode(view: View, node: LayoutNode) {
    val position = node.coordinates.localToRoot(Offset.Zero)
    val x = position.x.roundToInt()
    val y = position.y.roundToInt()
    view.layout(x, y, view.measuredWidth + x, view.measuredHeight + y)
}
