@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:JvmName("ViewLayouts")

package common

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.LayoutNode
import kotlin.math.roundToInt

/** Lays [view] out at the position mapped from the origin of [node], keeping its measured size. */
internal fun layoutToNode(view: View, node: LayoutNode) {
    val support = node.coordinates.localToRoot(Offset.Zero)
    val i = support.x.roundToInt()
    val i2 = support.y.roundToInt()
    view.layout(i, i2, view.measuredWidth + i, view.measuredHeight + i2)
}
