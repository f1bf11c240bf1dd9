package o

import android.view.View
import android.view.ViewGroup

/**
 * Returns a [Sequence] that traverses through the view hierarchy in
 * depth first order (parent view first, then in order through its children views).
 */
internal fun ViewGroup.descendants(): Sequence<View> = sequence {
    // The receiver itself is never yielded.
    for (index in 0 until childCount) {
        val child: View = getChildAt(index)
        yield(child)

        if (child is ViewGroup) {
            // A group's subtree precedes its next sibling.
            yieldAll(child.descendants())
        }
    }
}
