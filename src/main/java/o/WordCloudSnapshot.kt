/*
 * An immutable value snapshot of a flag, a count, word-cloud entries and tags, with its own string
 * form and hash.
 */
package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

data class WordCloudSnapshot(
    val flag: Boolean,
    val count: Int,
    val entries: List<WordCloudEntry>,
    val tags: List<String>
) {
    override fun toString(): String =
        "getMaximumImageCacheSize(effectTypeIsVoIP=$flag, findIgnoreUnknownProperties=$count, native_onBookmarkMouseUpEvent=$entries, ProtoBufTypeBuilder=$tags)"

    /**
     * Folds the fields in declaration order with multiplier 31, counting the flag as 1 or 0, so
     * equal snapshots hash equally.
     */
    override fun hashCode(): Int =
        (((if (flag) 1 else 0) * 31 + count.hashCode()) * 31 + entries.hashCode()) * 31 + tags.hashCode()
}
