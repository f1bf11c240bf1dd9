/*
 * Turns the focus target that LayoutFocusSearch finds under a layout node into a FocusRequest,
 * throwing if none.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.ui.node.LayoutNode

internal class FocusRequestSource(val layoutNode: LayoutNode) {

    fun focusRequest(): FocusRequest = FocusRequest(LayoutFocusSearch.search(layoutNode)!!, false)
}
