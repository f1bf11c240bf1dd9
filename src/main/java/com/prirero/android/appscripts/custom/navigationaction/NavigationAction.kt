/*
 * Base type for the navigation actions, with one hook for source load and one for app scripts.
 * Both return null unless a subclass overrides them. Because the class is sealed, its subclasses
 * must be declared in the same package and module.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import core.ConfigurationManager
import common.TranslationHelper

sealed class NavigationAction {

    open fun handleSourceLoad(event: PrireRoEvent,
                              appScriptInfo: AppScriptInfo,
                              trHelper: TranslationHelper,
                              configurationManager: ConfigurationManager): Map<String, Any?>? = null

    open fun handleAppScript(event: PrireRoEvent,
                             appScriptInfo: AppScriptInfo,
                             trHelper: TranslationHelper): Map<String, Any?>? = null
}
