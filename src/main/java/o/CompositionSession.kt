/*
 * Abstract base that a subclass fills in with a coroutine context, a count, request attach and
 * dispose, node insert and remove, content setting and an invalidation check. The other hooks are
 * open with defaults: sessionFor returns null, localMap returns TaskContext.emptyLocalMap(), and
 * the rest do nothing.
 */
package o

import kotlin.coroutines.CoroutineContext

abstract class CompositionSession {
    abstract val coroutineContext: CoroutineContext

    abstract fun sessionCount(): Int

    abstract fun attach(request: ImageRequestContext, spring: SpringWrapper)

    abstract fun disposeRequest(request: ImageRequestContext)

    open fun sessionFor(request: ImageRequestContext): SpringWrapper? = null

    abstract fun insertNode(node: LayoutNode)

    abstract fun removeNode(node: LayoutNode)

    abstract fun setContent(node: LayoutNode, content: Function2<GroupComposer, Int, Unit>)

    open fun onAttach() {}

    open fun onDetach() {}

    open fun onEvents(events: Set<TaskEvent>) {}

    abstract fun hasInvalidations(): Boolean

    open fun localMap(): MutableMapContainer<LocalKey<Any?>, StateHolder<Any?>> {
        return TaskContext.emptyLocalMap()
    }

    open fun onActivate(anchor: GroupComposer) {}

    open fun onDeactivate(marker: GroupComposer) {}
}
