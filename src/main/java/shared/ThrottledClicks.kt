package shared

import android.view.View
import util.ThrottledClickListener

/** Clicks within this many milliseconds of the last handled one are dropped. */
private const val THROTTLE_INTERVAL_MS = 1000L

fun View.setOnThrottledClick(action: () -> Unit) = setOnClickListener(ThrottledClickListener(THROTTLE_INTERVAL_MS, action))
