/*
 * A single shared object that answers with one showlegalrequirements event.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TranslationHelper

/**
 * "actions/open-legal-docs": shows the legal documents the params name.
 */
object OpenLegalDocsAction : NavigationAction() {

    /**
     * The params pass on unchanged, or as an empty map when absent. wrapAsMapOfEvents turns the
     * one-event list into the answer.
     */
    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any?>? =
        wrapAsMapOfEvents(listOf(mapOf("method" to "showlegalrequirements", "params" to appScriptInfo.params.orEmpty())))
}
