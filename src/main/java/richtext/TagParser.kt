package richtext

import android.util.Patterns

/** A person named in a text: their name as it stands at [start]. */
data class Mention(val text: String, val start: Int)

/** The links of a text (web addresses), each with the address it opens and its span. */
object TagParser {
    data class Tag(val tag: String, val start: Int, val end: Int)

    fun findTags(text: String): List<Tag> {
        val matcher = Patterns.WEB_URL.matcher(text)
        val tags = ArrayList<Tag>()
        while (matcher.find()) {
            val link = matcher.group()
            tags += Tag(if (link.contains("://")) link else "https://$link", matcher.start(), matcher.end())
        }
        return tags
    }
}
