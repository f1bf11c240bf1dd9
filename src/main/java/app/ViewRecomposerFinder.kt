/*
 * Default RecomposerFactory: each call creates a new Recomposer tied to the view's window and
 * lifecycle.
 */
package app

import android.view.View
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer

internal object ViewRecomposerFinder : RecomposerFactory {

    override fun findRecomposer(view: View): Recomposer {
        return view.createLifecycleAwareWindowRecomposer()
    }
}
