/*
 * Answers the open-document script with the response that HomeFeedCustomAction builds from the
 * script's params.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.appscripts.custom.navigationaction.opendocument.HomeFeedCustomAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TranslationHelper

/**
 * "actions/open-document": the document's NavDoc (its params) opens as the home feed does.
 */
class OpenDocumentAction : NavigationAction() {

    /**
     * filterValues drops null values, which lets the map pass as Map<String, Any>. Missing params
     * become an empty map.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any?>? =
        HomeFeedCustomAction(event, appScriptInfo.params.orEmpty().filterValues { it != null } as Map<String, Any>).response
}
