/*
 * Builds one navigation event that opens the agenda screen from app-script params. The discover
 * variant is chosen only when the routed check returns true and the event settings enable
 * "agenda-discover". That choice also sets both split-controller flags to its opposite. The
 * "source" param selects the method name, and "_tab_id" is passed on only when it parses as an
 * integer.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TranslationHelper
import common.CallRouter
import common.CallTargets

class OpenAgendaAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent,
                                 appScriptInfo: AppScriptInfo,
                                 trHelper: TranslationHelper): Map<String, Any>? {

        // Indirect call; its result gates the "agenda-discover" settings lookup
        val dispatchArgs = arrayOfNulls<Any>(1)
        dispatchArgs[0] = CallTargets.target()
        // The result is cast with as, so anything other than a Boolean throws here instead of
        // defaulting to false.
        val isSchedulingOnApp = CallRouter.route(dispatchArgs, 789345958, -789345957, System.identityHashCode(dispatchArgs[0])) as Boolean
        // Missing settings, a non-map "agenda-discover" entry or a non-Boolean "enabled" all count
        // as false.
        val opensDiscover = isSchedulingOnApp &&
                ((event.eventSettings.orEmpty().getOrDefault("agenda-discover", emptyMap<String, Any>()) as? Map<String, Any>)
                        ?.getOrDefault("enabled", false) as? Boolean ?: false)
        val shouldPresent = !opensDiscover
        val source = (appScriptInfo.params ?: emptyMap<String, Any>()).getOrDefault("source", "")

        val params = appScriptInfo.params
        // "7" gives 7, while "abc", a non-string or a missing key gives null, and then no
        // "_tab_id" is added.
        val id: Int? = ((params ?: emptyMap<String, Any>())["_tab_id"] as? String)?.toIntOrNull()
        // An empty translation becomes null, so the title falls back to "Agenda".
        val title = trHelper.translate("section_title.agenda").takeIf { it.isNotEmpty() }

        // Only a source of exactly "spotman" presents; any other value, including the "" default,
        // opens.
        val method = if (source == "spotman") "presentNav" else "openNav"
        val args = mutableMapOf<String, Any>(
                "_id" to if (opensDiscover) "nav_agenda_discover" else "nav_agenda",
                "title" to (title ?: "Agenda"),
                "should_present_in_split_controller" to shouldPresent,
                "should_trigger_first_action" to shouldPresent
        )
        id?.let { args.put("_tab_id", it) }
        return wrapAsMapOfEvents(listOf(
                mapOf("method" to method, "params" to args)
        ))
    }
}
