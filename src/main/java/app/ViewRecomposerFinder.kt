package app

import android.view.View
import androidx.compose.runtime.Recomposer

internal object ViewRecomposerFinder : RecomposerFactory {

    /**
     * Holds no state; each call defers to ViewRecomposers with the given view.
     */
    override fun findRecomposer(view: View): Recomposer {
        return ViewRecomposers.createRecomposer(view)
    }
}
