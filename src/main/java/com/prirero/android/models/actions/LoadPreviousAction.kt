package com.prirero.android.models.actions

import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.AppScriptInfo

/** A reply's "load previous" button: its label and the app script that loads the earlier replies. */
class LoadPreviousAction(
    @JsonProperty("path") path: String? = null,
    @JsonProperty("params") params: Map<String, Any?>? = emptyMap(),
    @JsonProperty("label") val label: String? = null
) : AppScriptInfo(path, params)
