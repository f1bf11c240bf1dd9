/*
 * Holds a lazy sequence of child blocks under one id and edits it without mutation, so removeBlock
 * and updateBlock return a new group built by withItems that keeps id, scriptInfo, ignoreUnknown
 * and extra. Lookups recurse through children by containsId, so a target may sit at any depth of
 * nested groups. updateBlock chooses its edit by the runtime type of value: a label map, one
 * InlineBlockInfo, or anything convertible to a list of them.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.feed.InlineBlockInfo

/**
 * A group of [FeedBlock] instances
 */
class FeedBlockGroup(
        val items: Sequence<FeedBlock>,
        override val id: String,
        override var scriptInfo: AppScriptInfo?,
        var ignoreUnknown: Boolean,
        val extra: String?) : FeedBlock(id, scriptInfo) {

    override fun containsId(targetId: String): Boolean {
        // Checks the group itself through the base check first, then each child, stopping at the
        // first match.
        return super.containsId(targetId) || items.any {
            it.containsId(targetId)
        }
    }

    override fun removeBlock(targetId: String): FeedBlock? {
        // If the IDs are equal, then we are supposed to be removed and this is OK, return null
        if (id == targetId) return null

        // Only the first child that contains the target is edited; later children holding the same
        // id stay as they are.
        val withNewChangesIndex = items.indexOfFirst { it.containsId(targetId) }

        if (withNewChangesIndex >= 0) {
            val mutableItems: MutableList<FeedBlock?> = items.toMutableList()
            // A child that answers null is dropped by filterNotNull below, so removing a direct
            // child shortens the list by one.
            mutableItems[withNewChangesIndex] = items.elementAt(withNewChangesIndex).removeBlock(targetId)
            val result = withItems(mutableItems.asSequence().filterNotNull())

            return result
        }

        // With no child containing the target, the base behaviour decides the result.
        return super.removeBlock(targetId)
    }

    override fun updateBlock(value: Any, targetId: String): FeedBlock {
        // A map with a non-null "label" entry goes to the child that contains targetId; with no
        // such child the copy keeps the same items.
        if (value is Map<*, *> && value["label"] != null) {
            val mutableItems = items.toMutableList()
            items.find { it.containsId(targetId) }?.let {
                // indexOf matches by equals, so the first child equal to the found one is the slot
                // replaced.
                mutableItems[mutableItems.indexOf(it)] = it.updateBlock(value, targetId)
            }

            return withItems(mutableItems.asSequence())
        }
        else if (value is InlineBlockInfo) {
            val mutableItems = items.toMutableList()
            // Every InlineBlock child is replaced by at most one group built from value; if the
            // factory gives null, they are only removed.
            mutableItems.removeAll { it is InlineBlock }

            InlineBlockGroupFactory.create(value, ignoreUnknown, value.authorId)?.let {
                mutableItems.add(it)
            }

            return withItems(mutableItems.asSequence())
        }
        else {
            // Any other value is converted to a list of InlineBlockInfo; if conversion fails the
            // list is empty, so InlineBlock and nested group children are removed and nothing is
            // added.
            val result = runCatching {
                JsonUtils.mapper.convertValue<List<InlineBlockInfo>>(value, object : TypeReference<List<InlineBlockInfo>>() {})
            }.getOrNull() ?: emptyList()
            val mutableItems = items.toMutableList()
            mutableItems.removeAll { it is InlineBlock }
            mutableItems.removeAll { it is FeedBlockGroup }

            val group = result.map { InlineBlockGroupFactory.create(it, ignoreUnknown, it.authorId) }.filterNotNull()

            mutableItems.addAll(group)

            return withItems(mutableItems.asSequence())
        }
    }

    private fun withItems(items: Sequence<FeedBlock>): FeedBlockGroup {
        return FeedBlockGroup(items, this.id, this.scriptInfo, this.ignoreUnknown, extra)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedBlockGroup) return false
        if (items != other.items) return false
        if (id != other.id) return false
        if (scriptInfo != other.scriptInfo) return false
        if (ignoreUnknown != other.ignoreUnknown) return false
        if (extra != other.extra) return false
        return true
    }

    override fun hashCode(): Int {
        val ignoreUnknownHash = if (ignoreUnknown) 1 else 0
        // Folds the five fields with multiplier 31, null fields counting as 0, matching what
        // equals compares.
        return (((items.hashCode() * 31 + id.hashCode()) * 31 + (scriptInfo?.hashCode() ?: 0)) * 31 +
                ignoreUnknownHash) * 31 + (extra?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "zzjuzza(findIgnoreUnknownProperties=$items, BuiltInFictitiousFunctionClassFactory=$id, " +
                "effectTypeIsVoIP=$scriptInfo, native_onBookmarkMouseUpEvent=$ignoreUnknown, ProtoBufTypeBuilder=$extra)"
    }
}
