package common

import android.animation.ValueAnimator
import android.view.View

/** Animates a view's height from its current height to another (the agenda filter's "show all" tags). */
object HeightAnimator {
    @JvmStatic
    fun expand(view: View, targetHeight: Int) {
        ValueAnimator.ofInt(view.height, targetHeight).apply {
            addUpdateListener { view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int } }
            start()
        }
    }
}
