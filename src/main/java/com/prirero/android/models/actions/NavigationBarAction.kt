package com.prirero.android.models.actions

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo

/**
 * A button of a NavDoc's toolbar: shown by title or icon, it runs its app script. [actionKey]
 * lets the screen add its own params first.
 */
class NavigationBarAction(
    @JsonProperty("path") path: String? = null,
    @JsonProperty("params") params: Map<String, Any?>? = emptyMap(),
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("icon_url") val iconUrl: String? = null,
    @JsonProperty("action_key") val actionKey: String? = null
) : AppScriptInfo(path, params)
