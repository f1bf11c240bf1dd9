package o

import androidx.compose.ui.node.LayoutNode

class FocusRequestSource(val layoutNode: LayoutNode) {

    /**
     * Throws NullPointerException when the search returns null for this node.
     */
    fun focusRequest(): FocusRequest = FocusRequest(LayoutFocusSearch.search(layoutNode)!!, false)
}
