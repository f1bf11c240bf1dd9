/*
 * Produces one navigation event that opens the profile page for the event's pid full-screen, with
 * JavaScript callbacks that navigate to that same profile.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TranslationHelper

class EditProfileAction : NavigationAction() {

    /**
     * A non-null presentNav param selects presentNav; a non-null _nav_id makes the page modal, and
     * a non-String _nav_id, including a stored null, gives an empty parent id. An empty
     * translation falls back to My Profile.
     */
    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any?>? = wrapAsMapOfEvents(listOf(mapOf(
        "method" to if (appScriptInfo.params?.get("presentNav") == null) "openNav" else "presentNav",
        "params" to mapOf(
            "page_params" to mapOf(
                "model_id" to event.pid
            ),
            "modal" to (appScriptInfo.params?.let { it["_nav_id"] } != null),
            "title" to (trHelper.translate("section_title.my_profile").ifEmpty { null }
                ?: "My Profile"),
            "_parent_nav_id" to (appScriptInfo.params?.getOrDefault("_nav_id", "") as? String
                ?: ""),
            "skipCallbacks" to listOf("willappearjs", "willdisappearjs"),
            "" to "",
            "willappearjs" to """fstgNavigateTo("profile", {"model_id":"${event.pid}"}, "willappearjs")""",
            "onloadjs" to """fstgNavigateTo("profile", {"model_id":"${event.pid}"}, "onloadjs")""",
            "fullscreen" to true,
        )
    )))
}
