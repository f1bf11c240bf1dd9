/*
 * Closes a universal capture screen and then runs any follow-up functions listed in its completion
 * parameter.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.universalcapture.ui.container.UniversalCaptureFragment
import com.prirero.android.utils.RenderValues
import common.TemplateRenderer
import common.Logger
import o.PrireRoUri

class HideUniversalCaptureFunction : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        // Only a universal capture screen handles this; any other fragment is ignored.
        if (fragment !is UniversalCaptureFragment) return
        try {
            val context = RenderValues()
            // Each completion entry is rendered as a template with RenderValues, then parsed as a
            // PrireRoUri into a function; a missing or non-list parameter yields no functions.
            val functionsToExecute = (parameters["completion"] as? List<String>)?.map { encoded ->
                PrireRoUri.parse(TemplateRenderer.render(encoded, context)).toFunction()
            } ?: emptyList()

            NavHostFragment.findNavController(fragment).popBackStack()
            functionsToExecute.forEach { function ->
                function.execute(fragment)
            }
        } catch (e: Exception) {
            // Any failure, including one thrown by a follow-up function, is logged and the
            // remaining functions are not run.
            Logger.logError(e, "Unable to pop backstack or execute functions")
        }
    }
}
