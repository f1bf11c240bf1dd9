/*
 * Answers the script with one openNav event for the document NavDoc.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TranslationHelper

/**
 * "actions/open-online-document": opens the document of the params on the document screen.
 */
class OpenOnlineDocumentAction : NavigationAction() {

    /**
     * The added navtype replaces any navtype in the params. For example, {navtype: x} becomes
     * {navtype: document_nav}.
     */
    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any?>? =
        wrapAsMapOfEvents(listOf(mapOf("method" to "openNav", "params" to appScriptInfo.params.orEmpty() + ("navtype" to "document_nav"))))
}
