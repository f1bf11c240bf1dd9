/*
 * Exposes a shared lazy connection whose initializer yields null, and builds filtered connections
 * from headers and a callback.
 */
@file:JvmName("ConnectionFactory")

package o

val connectionLazy: LazyValue<Connection?> = SynchronizedLazyImpl { null }

fun create(headers: Map<String, List<Any>>?, onConnected: (Any) -> Boolean): Connection =
    FilteredConnection(headers, onConnected)
