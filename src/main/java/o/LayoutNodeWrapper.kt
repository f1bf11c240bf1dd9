/*
 * Pairs a LayoutNode with a Compose mutable state slot of any type that starts as null; the
 * file-level suppression allows LayoutNode to be referenced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.LayoutNode

internal class LayoutNodeWrapper(@JvmField val layoutNode: LayoutNode) {
    @JvmField
    val state: MutableState<Any?> = mutableStateOf(null)

    private companion object
}
