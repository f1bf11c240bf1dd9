/*
 * Exposes one shared lazy value whose supplier is EmptySetSupplier, so it holds null.
 */
@file:JvmName("EmptySetStateHolder")

package o

public val state: LazyValue<Set<TaskEvent>?> = SynchronizedLazyValue(EmptySetSupplier)
