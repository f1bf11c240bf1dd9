/*
 * Exposes a ViewGroup's direct children as a sequence whose iterator reads childCount live and can
 * remove the child it last returned.
 */
package o

import android.view.View
import android.view.ViewGroup

class ViewChildren {
    class ChildSequence(private val group: ViewGroup) : Sequence<View> {
        override fun iterator(): Iterator<View> = ChildIterator(group)
    }

    class ChildIterator internal constructor(private val group: ViewGroup) :
        MutableIterator<View> {
        private var index = 0

        override fun hasNext(): Boolean {
            return index < group.childCount
        }

        override fun next(): View {
            return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
        }

        override fun remove() {
            // Decrementing first keeps the following child, which shifts into this slot, from
            // being skipped.
            group.removeViewAt(--index)
        }
    }
}
