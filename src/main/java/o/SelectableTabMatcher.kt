/*
 * Type predicate that is true only for SelectableTab instances, false for null.
 */
package o

object SelectableTabMatcher : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = item is SelectableTab
}
