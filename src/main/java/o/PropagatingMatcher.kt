/*
 * Type predicate that is true only for PropagatingItem instances, false for null.
 */
package o

object PropagatingMatcher : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is PropagatingItem
}
