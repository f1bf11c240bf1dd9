/*
 * Declares a bridge contract whose implementations answer change checks, hand out keys, scopes,
 * values, a data table and child bridges, and take calls such as begin, finish, start, record and
 * schedule. The interface keeps no state of its own; the only value it defines is the Empty marker
 * in its companion.
 */
package o

import kotlin.coroutines.CoroutineContext

interface ContentBridge {

    // These defaults call themselves; implementations must override them.
    fun changed(value: Boolean): Boolean = changed(value)

    fun changed(value: Int): Boolean = changed(value)

    fun changed(value: Float): Boolean = changed(value)

    fun changed(value: Long): Boolean = changed(value)

    /**
     * Hands any value to the abstract Any? overload, so this default works once that one method is
     * implemented.
     */
    fun changedInstance(value: Any?): Boolean = changed(value)

    fun target(): NodeTarget

    fun update(key: Int, value: Any?)

    fun currentScope(): Scope

    fun begin()

    fun finish()

    fun skip()

    fun start(key: Int)

    fun record(value: Any?)

    fun <V, T> applyUpdate(value: V, block: (T, V) -> Unit)

    fun nextValue(): Any?

    fun context(): CoroutineContext

    fun isActive(): Boolean

    fun <T> consume(key: ValueKey<T>): T

    fun reset()

    fun store(value: Any?)

    fun schedule(effect: () -> Unit)

    fun provide(values: Array<ValueEntry<*>>)

    fun clear()

    fun mark(key: Int)

    fun enter(scope: Scope)

    fun setEnabled(enabled: Boolean)

    fun open()

    fun close()

    fun flush()

    fun commit()

    fun currentKey(): Int

    fun child(key: Int): ContentBridge

    fun release()

    fun <T> create(factory: () -> T)

    fun changed(value: Any?): Boolean

    fun dataTable(): DataTable

    fun isPending(): Boolean

    fun hashKey(): Int

    fun isEnabled(): Boolean

    fun restore()

    fun disable()

    fun parent(): ParentLink

    fun enable()

    fun invalidate()

    fun anchor(): Anchor<*>

    companion object {
        // Marker value that prints as "Empty"
        val Empty: Any = object {
            override fun toString(): String = "Empty"
        }
    }
}
