/*
 * Composes one list entry by index, drawing items[itemData] through renderItemContent with
 * itemContentProvider.content. When the caller leaves the bits zero, change bits come from the
 * non-null composer: mask 14 gives 4 or 2 for itemIndex, and mask 112 gives 32 or 16 for itemData.
 * Otherwise the group can be skipped.
 */
package o

class IndexedItemRenderer(
    private val items: List<ItemData>,
    private val itemContentProvider: ItemContentProvider
) : Function4<getNameId, Int, getAvailableLocales?, Int, Unit> {

    override operator fun invoke(
        itemIndex: getNameId,
        itemData: Int,
        composer: getAvailableLocales?,
        skipLocalChild: Int
    ) {
        val reused = composer!!
        var changed = skipLocalChild
        if (skipLocalChild and 14 == 0) {
            changed = skipLocalChild or if (reused.changed(itemIndex)) 4 else 2
        }
        if (skipLocalChild and 112 == 0) {
            changed = changed or if (reused.changed(itemData)) 32 else 16
        }
        // Skip the item when neither the scope nor the index changed
        if (changed and 731 != 146 || !reused.skipping) {
            renderItemContent(
                itemData = items[itemData], renderItem = itemContentProvider.content,
                composer = reused, changed = 8
            )
        } else {
            reused.skipToGroupEnd()
        }
    }
}
