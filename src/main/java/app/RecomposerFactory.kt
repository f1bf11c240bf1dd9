/*
 * Abstracts how a Recomposer is obtained for a View; the companion default delegates to
 * ViewRecomposerFinder.
 */
package app

import android.view.View
import androidx.compose.runtime.Recomposer

interface RecomposerFactory {

    fun findRecomposer(view: View): Recomposer

    companion object {
        val defaultFinder : RecomposerFactory = ViewRecomposerFinder
    }
}
