/*
 * Type predicate that is true only for ClosableItem instances, false for null.
 */
package o

object ClosableMatcher : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is ClosableItem
}
