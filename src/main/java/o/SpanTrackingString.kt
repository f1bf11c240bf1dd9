/*
 * Finds web URLs, email addresses and phone numbers in plain text and returns each link with its
 * start and end offsets. linkify wraps the text in a SpanTrackingString, whose setSpan and
 * removeSpan overrides keep the spans list in step with the text, runs Linkify on it, then reads
 * back only the URLSpan entries.
 */
package o

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify

// Records every span set on it, so the links added by Linkify can be read back with their ranges.
class SpanTrackingString(text: CharSequence) : SpannableString(text) {

    private val spans: MutableList<SpanEntry> = mutableListOf()

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)
        // Every entry for the removed object is dropped, so only spans still set on the text are
        // reported.
        spans.removeAll { entry -> entry.span == what }
    }

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(what, start, end, flags)
        spans.add(SpanEntry(what, start, end))
    }

    companion object {

        fun linkify(text: String): List<UrlRange> {
            val classfields = SpanTrackingString(text)
            // From Android Q on, the overload with a span factory is used, so each link becomes a
            // plain URLSpan built from its url.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Linkify.addLinks(
                    classfields as Spannable,
                    Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                ) { url -> URLSpan(url) }
            } else {
                Linkify.addLinks(
                    classfields as Spannable,
                    Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                )
            }
            return urlSpans(classfields)
        }

        private fun urlSpans(classfields: SpanTrackingString): List<UrlRange> {
            // Results keep the order in which setSpan was called, not the order of the text.
            return classfields.spans
                .filter { it.span is URLSpan }
                .map {
                    val url = (it.span as URLSpan).url
                    UrlRange(url, it.start, it.end)
                }
        }
    }

    inner class SpanEntry(val span: Any?, val start: Int, val end: Int)
}
