package shared

import androidx.core.text.HtmlCompat

/** Turns a server text, which may hold markup and entities, into plain text for a mail. */
object TextSanitizer {
    @JvmStatic
    fun sanitize(text: String): String = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
