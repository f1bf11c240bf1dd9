/*
 * Builds one openNav event for the compose-post screen from the shared nav_compose_post navigation
 * document. It adds a translated title, places the script's params in the screen source and in a
 * send_data nav-bar action, and sets floating presentation, returning null when the document or
 * the params are absent.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import shared.NavDocRepository
import common.TranslationHelper

class ComposePostAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any?>? = NavDocRepository.instance.getNavDocs()["nav_compose_post"]
        ?.toMutableMap()
        ?.apply {
            // Because apply is inline, this return exits handleAppScript itself, so missing params
            // yield null for the whole call.
            val additionalParams = appScriptInfo.params ?: return null
            // Only a Boolean true under is_reply selects the comment title; absent, false or
            // non-Boolean values give feed.new_post.
            val title = if (appScriptInfo.params?.getOrDefault("is_reply", false) as? Boolean == true)
                "feed.comment" else "feed.new_post"
            this["title"] = trHelper.translate(title)
            // A non-map entry under the empty key becomes null; otherwise its source map is copied
            // or created and given the params and path.
            this[""] = (this[""] as? Map<String, Any?>)?.toMutableMap()?.also { navParams ->
                val source = ((navParams["source"] as? Map<String, Any?>) ?: emptyMap()).toMutableMap()
                source["params"] = additionalParams
                source["path"] = "feed-ui/compose-post"
                navParams["source"] = source
            }
            this["nav_bar_actions"] = listOf(
                mapOf(
                    "action_key" to "send_data",
                    "title" to trHelper.translate("feed.post"),
                    "target" to "feed-ui/create-post",
                    "params" to additionalParams
                )
            )
            this["floating_presentation"] = true
        }
        ?.let {
            wrapAsMapOfEvents(listOf(
                mapOf(
                    "method" to "openNav",
                    "params" to it
                )
            ))
        }
}
