/*
 * Dispatches app-script requests to in-app navigation action handlers: the script's path is mapped
 * to a NavigationActionType, and the matching action is run with the current event, the script
 * info and trHelper. Both entry points act only when the event repository holds an event and local
 * navigation is enabled in the configuration; otherwise they return null. Any exception thrown
 * inside a handler is caught, logged and turned into null. The home launcher case first runs a
 * nested open-document flow, built from the nav config that findHomeNavConfig looks up, and passes
 * that flow's params on to the launcher action.
 */
package com.prirero.android.appscripts

import com.prirero.android.appscripts.custom.navigationaction.ComposePostAction
import com.prirero.android.appscripts.custom.navigationaction.EditProfileAction
import com.prirero.android.appscripts.custom.navigationaction.HomeLauncherAction
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.appscripts.custom.navigationaction.OpenAgendaAction
import com.prirero.android.appscripts.custom.navigationaction.OpenContactsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.OpenLegalDocsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenNewMeetingAction
import com.prirero.android.appscripts.custom.navigationaction.OpenOnlineDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.ScannerAction
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import core.ConfigurationManager
import core.DefaultDependencies
import core.EventRepository
import core.Logger
import shared.NavDocRepository
import core.TrHelper

/**
 * Only configurationManager has to be supplied; the event repository and trHelper default to the
 * instances from DefaultDependencies.
 */
class LocalAppScriptsExecutor(
    val configurationManager: ConfigurationManager,
    val repository: EventRepository = DefaultDependencies.eventRepository(),
    val trHelper: TrHelper = DefaultDependencies.trHelper()
) {

    /**
     * Only the MorselVisibility type has a source-load handler, and every other type returns null.
     * The handler's result is cast with as?, so a result of a different type than T also gives
     * null instead of throwing.
     */
    inline fun <reified T> executeSourceLoadLocally(appScriptInfo: AppScriptInfo): T? {
        if (repository.hasEvent && configurationManager.isLocalNavigationEnabled()) {
            val event = repository.event
            // A path that NavigationActionType.from does not recognise ends the call with null
            // before any handler runs.
            val type = NavigationActionType.from(appScriptInfo.path) ?: return null

            val result = runCatching {
                when (type) {
                    NavigationActionType.MorselVisibility -> MorselVisibilityAction().handleSourceLoad(
                        event, appScriptInfo, trHelper, configurationManager
                    )
                    else -> return null
                }
            }

            // On failure the exception is logged and null is returned; on success the handler's
            // value is returned, which may itself be null.
            return result.exceptionOrNull()?.let {
                Logger.log("Exception in executeSourceLoadLocally: $it")
                null
            } ?: result.getOrNull() as? T
        }

        return null
    }

    fun executeAppScriptFlowLocally(appScriptInfo: AppScriptInfo): Map<String, Any?>? {
        if (repository.hasEvent && configurationManager.isLocalNavigationEnabled()) {
            val event = repository.event
            // An unrecognised path returns null here, before runCatching, so nothing is logged for
            // it.
            val action = NavigationActionType.from(appScriptInfo.path) ?: return null

            val result = runCatching {
                when (action) {
                    NavigationActionType.OpenNewMeeting -> OpenNewMeetingAction().handleAppScript(
                        event,
                        appScriptInfo,
                        trHelper
                    )
                    NavigationActionType.ComposePost -> ComposePostAction().handleAppScript(
                        event,
                        appScriptInfo,
                        trHelper
                    )
                    NavigationActionType.OpenAgenda -> OpenAgendaAction().handleAppScript(
                        event,
                        appScriptInfo,
                        trHelper
                    )
                    NavigationActionType.EditProfile -> EditProfileAction().handleAppScript(
                        event,
                        appScriptInfo,
                        trHelper
                    )
                    NavigationActionType.OpenDocument -> OpenDocumentAction().handleAppScript(
                        event,
                        appScriptInfo,
                        trHelper
                    )
                    NavigationActionType.OpenOnlineDocument -> OpenOnlineDocumentAction()
                        .handleAppScript(
                            event,
                            appScriptInfo,
                            trHelper
                        )
                    // If no home nav config is found, let is skipped and the branch, and so the
                    // method, yields null.
                    NavigationActionType.HomeLauncher -> findHomeNavConfig()?.let {
                        // toMutableMap builds a new map, so adding the source key leaves the map
                        // held by NavDocRepository unchanged.
                        val modifiedParams = it.toMutableMap().apply {
                            put("source", "home-launcher")
                        }

                        // Open the launcher's document first and reuse its params for the home launcher
                        val launcherDocumentScript = AppScriptInfo(
                            "actions/open-document", modifiedParams
                        )
                        // This nested call passes through the same event and configuration checks.
                        // If it yields null, the return leaves the whole method with null, because
                        // let and runCatching are inline.
                        val documentData =
                            executeAppScriptFlowLocally(launcherDocumentScript) ?: return null
                        // The launcher params come from the nested result's "response" map when
                        // there is one, and otherwise from the "params" of the first entry in its
                        // "events" list. If that entry is not a map, the cast throws, and
                        // runCatching logs it and returns null.
                        val params = documentData["response"] as? Map<String, *>
                            ?: (documentData["events"] as? List<*>)?.firstOrNull()?.let { ev ->
                                (ev as Map<String, *>)["params"] as? Map<String, *>
                            }

                        // params may be null when neither shape is present in the nested result.
                        HomeLauncherAction(
                            params,
                            ThemeHelper.getInstance()
                        ).handleAppScript(event, appScriptInfo, trHelper)
                    }
                    NavigationActionType.MorselVisibility -> MorselVisibilityAction()
                        .handleAppScript(event, appScriptInfo, trHelper)
                    // The scanner receives the nav doc stored under "nav_bcx_scan", which is null
                    // when no such doc exists.
                    NavigationActionType.Scanner -> ScannerAction(
                        NavDocRepository.instance.getNavDocs()["nav_bcx_scan"]
                    ).handleAppScript(
                        event, appScriptInfo, trHelper
                    )
                    NavigationActionType.OpenContacts -> OpenContactsAction().handleAppScript(
                        event,
                        appScriptInfo,
                        trHelper
                    )
                    NavigationActionType.OpenLegalDocs -> OpenLegalDocsAction.handleAppScript(
                        event,
                        appScriptInfo,
                        trHelper
                    )
                }
            }

            return result.exceptionOrNull()?.let {
                Logger.log("Exception in localAppScriptExecution: $it")
                null
            } ?: result.getOrNull()
        }

        return null
    }

    // Looks up the nav config referenced by the event's home launcher settings
    private fun findHomeNavConfig(): Map<String, Any?>? {
        val event = repository.event
        // Each step returns null when its key is missing or holds the wrong type, and orEmpty
        // treats missing event settings as an empty map. For example, settings {"home-launcher":
        // {"item": {"fp_ext_id": "a1"}}} resolve to getNavDocs()["a1"].
        val nextAction =
            event.eventSettings.orEmpty()["home-launcher"] as? Map<String, Any> ?: return null
        val nextActionParams = nextAction["item"] as? Map<String, Any> ?: return null
        val nextNavId = nextActionParams["fp_ext_id"] as? String ?: return null

        return NavDocRepository.instance.getNavDocs()[nextNavId]
    }
}
