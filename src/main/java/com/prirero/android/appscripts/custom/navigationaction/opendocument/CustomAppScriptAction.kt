package com.prirero.android.appscripts.custom.navigationaction.opendocument

/**
 * An app script answered by the app: [response] is the answer the server would send.
 */
abstract class CustomAppScriptAction {
    abstract val response: Map<String, Any>
}
