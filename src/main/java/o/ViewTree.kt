package o

import androidx.core.view.descendants
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

/** The view itself, followed by all of its descendants when it is a [ViewGroup]. */
fun viewTree(view: View): Sequence<View> = sequence {
    yield(view)

    if (view is ViewGroup) {
        yieldAll(view.descendants)
    }
}

/**
 * Steps one level up the hierarchy; returns null once there is no parent.
 */
val parentOf: (ViewParent) -> ViewParent? = ViewParent::getParent
