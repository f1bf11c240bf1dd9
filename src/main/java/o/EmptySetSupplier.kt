/*
 * Supplier for a nullable set of task events that always returns null.
 */
package o

internal object EmptySetSupplier : Function0<Set<TaskEvent>?> {
    override fun invoke(): Set<TaskEvent>? = null
}
