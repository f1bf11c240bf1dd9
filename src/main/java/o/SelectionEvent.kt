/*
 * Selection events form a closed set: a home selection, and an item selection that carries a
 * title. Both hold a mutable runActions flag. Their equality, hashing and printed form read the
 * flag value given to the constructor, not the current runActions, so setting runActions later
 * leaves equality and the hash unchanged.
 */
package o

sealed class SelectionEvent(var runActions: Boolean) {

    class HomeSelectionEvent(private val initialRunActions: Boolean) : SelectionEvent(initialRunActions) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is HomeSelectionEvent) {
                return false
            }
            return initialRunActions == other.initialRunActions
        }

        override fun hashCode(): Int {
            // The hash depends only on the initial flag, so all home events share one of two hash
            // values, 1 or 0.
            return if (initialRunActions) 1 else 0
        }

        override fun toString(): String {
            return "HomeSelectionEvent(runActions=" + initialRunActions + ')'
        }
    }

    class ItemSelectionEvent(private val initialRunActions: Boolean, val title: String) : SelectionEvent(initialRunActions) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ItemSelectionEvent) {
                return false
            }
            val itemSelectionEvent = other
            if (initialRunActions != itemSelectionEvent.initialRunActions) {
                return false
            }
            if (title != itemSelectionEvent.title) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // For example, flag true with title "A" gives 1 * 31 + 65 = 96.
            return (if (initialRunActions) 1 else 0) * 31 + title.hashCode()
        }

        override fun toString(): String {
            return "ItemSelectionEvent(runActions=" + initialRunActions + ", title=" + title + ')'
        }
    }
}
