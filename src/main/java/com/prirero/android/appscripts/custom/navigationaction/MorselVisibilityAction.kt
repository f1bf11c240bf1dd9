/*
 * Decides whether a piece of content should be shown when a source loads, by reading target and
 * exception lists from the script params and asking the event whether the user matches them. Each
 * list is taken from a JSON string or a list under its own key, or else from a list nested under
 * "data". A throw while building either list makes the handler return null. A definite match or
 * non-match returns the "data" map with a "visible" flag added, while an unknown result returns
 * null.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.TargetingResult
import com.prirero.android.models.AppScriptInfo
import core.ConfigurationManager
import common.TranslationHelper
import org.json.JSONArray

class MorselVisibilityAction : NavigationAction() {

    /**
     * Targets are read before exceptions, so a bad targets entry returns null before exceptions
     * are read at all.
     */
    override fun handleSourceLoad(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper, configurationManager: ConfigurationManager): Map<String, Any>? {
        val targets = try {
            extractTargets(appScriptInfo)
        } catch (error: Throwable) {
            return null
        }

        val exceptions = try {
            extractExceptions(appScriptInfo)
        } catch (error: Throwable) {
            return null
        }

        return when (event.isUserTargeted(targets, exceptions)) {
            TargetingResult.Targeted -> response(appScriptInfo, visible = true)
            TargetingResult.NotTargeted -> response(appScriptInfo, visible = false)
            // Unknown gives null rather than visible=false, so the caller gets no map at all in
            // this case.
            TargetingResult.Unknown -> null
        }
    }

    /**
     * A top-level "targets" string wins over a top-level list, which wins over a list at
     * "data"."targets"; if none is present, the else branch receives null.
     */
    private fun extractTargets(appScriptInfo: AppScriptInfo): JSONArray =
            ((appScriptInfo.params?.get("targets") as? String)
                    ?: (appScriptInfo.params?.get("targets") as? List<*>)
                    ?: ((appScriptInfo.params?.get("data") as? Map<String, Any>)?.get("targets") as? List<*>))
                    .let { targets ->
                        when (targets) {
                            is String -> JSONArray(targets)
                            is List<*> -> JSONArray(targets)
                            else -> JSONArray(targets)
                        }
                    }

    private fun extractExceptions(appScriptInfo: AppScriptInfo): JSONArray =
            ((appScriptInfo.params?.get("exceptions") as? String)
                    ?: (appScriptInfo.params?.get("exceptions") as? List<*>)
                    ?: ((appScriptInfo.params?.get("data") as? Map<String, Any>)?.get("exceptions") as? List<*>))
                    .let { exceptions ->
                        when (exceptions) {
                            is String -> JSONArray(exceptions)
                            is List<*> -> JSONArray(exceptions)
                            else -> JSONArray(exceptions)
                        }
                    }

    /**
     * Copying "data" first lets "visible" overwrite any "visible" key it carries; a missing or
     * non-map "data" gives a map holding only "visible".
     */
    private fun response(appScriptInfo: AppScriptInfo, visible: Boolean) = mutableMapOf<String, Any>().apply {
        putAll(appScriptInfo.params?.get("data") as? Map<String, Any> ?: emptyMap())
        this["visible"] = visible
    }

}
