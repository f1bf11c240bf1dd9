package shared

import androidx.core.text.HtmlCompat

/** Shows a server text, which may hold markup and entities, as styled text. */
object TextFormatter {
    @JvmStatic
    fun format(text: String): CharSequence = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
