/*
 * Answers the script with one presentNav event that opens the new-meeting NavDoc.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TranslationHelper

/**
 * "actions/open-new-meeting": presents the new-meeting screen with the script's params.
 */
class OpenNewMeetingAction : NavigationAction() {

    /**
     * navtype comes last in the sum, so it overrides any navtype in the params. For example,
     * {navtype: x, id: 7} becomes {navtype: newmeeting_nav, id: 7}.
     */
    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any?>? =
        wrapAsMapOfEvents(listOf(mapOf("method" to "presentNav", "params" to appScriptInfo.params.orEmpty() + ("navtype" to "newmeeting_nav"))))
}
