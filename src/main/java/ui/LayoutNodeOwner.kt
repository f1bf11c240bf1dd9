/*
 * Declares the services and callbacks a layout node owner must provide, from node attach, detach
 * and change notifications to position conversion and accessors for platform helpers. The
 * companion's helpers forward to requestUpdate and requestRefresh with force set to false, and
 * enable calls setEnabled(true). Listener is the single-callback type that registerListener
 * accepts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.LayoutDirection
import o.JsonTypeResolver
import o.g9
import o.h1
import o.i5
import o.jb
import o.ji
import o.mk
import o.nh
import o.oc
import o.p5
import o.p7
import o.q6
import o.qc
import o.qi
import o.r9
import o.removeAt
import o.setAnalyticsCollectionEnabled
import o.v3
import o.v7
import o.x9
import o.y9

internal interface LayoutNodeOwner {
    fun getNodeTree(): oc

    fun onAttach(layoutNode: LayoutNode)

    fun removeNodeFromParent(layoutNode: LayoutNode, value: Long)

    fun requestRefresh(layoutNode: LayoutNode, force: Boolean, schedule: Boolean)

    fun detachNode(block: () -> Unit)

    fun isAttached(): Boolean

    fun getToolbar(): qi

    fun getClipboard(): h1

    fun getDensity(): y9

    fun onDetach(layoutNode: LayoutNode)

    fun setEnabled(enabled: Boolean)

    fun onChangesApplied()

    fun getObserver(): removeAt

    fun getInputService(): r9

    /**
     * Takes and returns a Long, as toWindowPosition does.
     */
    fun toLocalPosition(position: Long): Long

    fun getTypeResolver(): JsonTypeResolver

    fun onNodeChanged(layoutNode: LayoutNode)

    fun registerListener(listener: Listener)

    fun getFocusManager(): g9

    fun onLayoutChanged(layoutNode: LayoutNode)

    fun invalidate()

    fun getRandomSource(): qc

    fun toWindowPosition(position: Long): Long

    fun attachNodeCoordinator(drawBlock: (i5) -> Unit, invalidateBlock: () -> Unit): p7

    fun getFeedback(): q6

    fun onNodePositioned(layoutNode: LayoutNode)

    fun requestUpdate(layoutNode: LayoutNode, force: Boolean, schedule: Boolean)

    fun getFontDescriptor(): v3.ProtoBufTypeBuilder

    fun getInputMode(): x9

    fun getWindowInfo(): nh

    fun getDrawScope(): p5

    fun getSemantics(): ji

    fun requestFocus(): Boolean

    fun getAccessibility(): setAnalyticsCollectionEnabled

    fun getKeyboardController(): mk

    fun getLocalManager(): jb

    fun setShowLayoutBounds(show: Boolean)

    fun getResourceLoader(): v7.native_onBookmarkMouseUpEvent

    fun getLayoutDirection(): LayoutDirection

    companion object {
        /**
         * Passes the caller's schedule flag through unchanged and always requests without force.
         */
        @JvmStatic
        fun scheduleUpdate(owner: LayoutNodeOwner, layoutNode: LayoutNode, schedule: Boolean) {
            owner.requestUpdate(layoutNode, false, schedule)
        }

        @JvmStatic
        fun scheduleRefresh(owner: LayoutNodeOwner, layoutNode: LayoutNode, schedule: Boolean) {
            owner.requestRefresh(layoutNode, false, schedule)
        }

        @JvmStatic
        fun enable(owner: LayoutNodeOwner) {
            owner.setEnabled(true)
        }

        @JvmStatic
        fun isEnabled(): Boolean {
            return false
        }
    }

    /**
     * Implementations are handed to registerListener, and onEvent carries no arguments.
     */
    interface Listener {
        fun onEvent()
    }
}
