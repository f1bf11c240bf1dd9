package com.prirero.android.models

import java.io.Serializable

/**
 * A button whose tap runs an app script; the script's answer may replace the label and icon.
 */
class AppScriptButton(
    var label: String? = null,
    var iconUrl: String? = null,
    var action: AppScriptInfo = AppScriptInfo(),
    var isSelected: Boolean = false
) : Serializable
