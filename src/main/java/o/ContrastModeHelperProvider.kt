/*
 * Builds a new ContrastModeHelper with its no-argument constructor on each invoke.
 */
package o

import com.prirero.android.helpers.ContrastModeHelper

object ContrastModeHelperProvider: () -> ContrastModeHelper {

    override fun invoke(): ContrastModeHelper = createContrastModeHelper()

    fun createContrastModeHelper(): ContrastModeHelper {
        return ContrastModeHelper()
    }
}
