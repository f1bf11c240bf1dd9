/*
 * Type predicate that is true only for LocatedItem instances, false for null.
 */
package o

object LocatedMatcher : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is LocatedItem
}
