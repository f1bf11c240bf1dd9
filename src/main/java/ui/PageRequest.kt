/*
 * Page actions (load a URL, run a script, refresh, clear), each carrying a numeric id.
 */
package ui

import java.util.UUID

sealed class PageRequest(
    val id: Long = UUID.randomUUID().mostSignificantBits
) {

    data class UrlData(val url: String) : PageRequest()

    data class JsData(val js: String) : PageRequest()

    object Refresh : PageRequest()

    object Clear : PageRequest()
}
