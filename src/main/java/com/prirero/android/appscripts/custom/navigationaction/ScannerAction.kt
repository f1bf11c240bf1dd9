package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import common.TranslationHelper

/**
 * "actions/scan-bcx": presents the scanner NavDoc of the event ([navConfig], "nav_bcx_scan"); without
 * one the server's script answers.
 */
class ScannerAction(private val navConfig: Map<String, Any?>?) : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, trHelper: TranslationHelper): Map<String, Any?>? =
        navConfig?.let { wrapAsMapOfEvents(listOf(mapOf("method" to "presentNav", "params" to it + appScriptInfo.params.orEmpty()))) }
}
