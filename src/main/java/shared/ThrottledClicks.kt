package shared

import android.view.View
import util.setDebouncedClickListener

/** A click listener that drops clicks too close to the last handled one. */
fun View.setOnThrottledClick(action: () -> Unit) = setDebouncedClickListener(action = action)
