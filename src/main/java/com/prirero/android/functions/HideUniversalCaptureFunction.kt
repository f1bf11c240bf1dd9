package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.universalcapture.ui.container.UniversalCaptureFragment
import com.prirero.android.utils.RenderValues
import core.FunctionCall
import core.logError
import core.parse

class HideUniversalCaptureFunction : PrireRoFunction() {

    override fun execute(root: Fragment) {
        // Only a universal capture screen handles this; any other root is ignored.
        if (root !is UniversalCaptureFragment) return
        try {
            val context = RenderValues()
            // Completion entries are parsed before popping, so a parse error leaves the screen in
            // place.
            val functionsToExecute = (parameters["completion"] as? List<String>)?.map { encoded ->
                FunctionCall.of(parse(encoded, context))
            } ?: emptyList()

            NavHostFragment.findNavController(root).popBackStack()
            functionsToExecute.forEach { function ->
                function.function.execute(root)
            }
        } catch (e: Exception) {
            e.logError("Unable to pop backstack or execute functions")
        }
    }
}
