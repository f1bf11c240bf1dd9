/*
 * Supplies list items by wrapping a DefaultItemProvider built from the interval list, the range
 * and a content lambda created once in init. Key, count and content-type queries go straight to
 * that delegate, while the index list and scope are returned as given. For each index the content
 * lambda finds the item's offset inside its interval and renders it through PinnableItem with the
 * state's pinned items. item() puts this inside a restart group, skips it when its inputs are
 * unchanged, and registers itself to be called again with the same index.
 */
package common

import androidx.compose.runtime.Composer

class ItemsProvider(
    itemsProvider: IntervalList<ListInterval>,
    intRange: IntRange,
    val indexList: List<Int>,
    val scope: ItemScope,
    state: ListState
) : ListItemProvider {
    private val delegate: ItemProvider

    init {
        // Bits 0-3 of the change flags describe the interval, bits 4-6 the index
        val content: (IntervalList.Interval<ListInterval>, Int, Composer, Int) -> Unit =
            { interval, index, composer, changed ->
                var realChanged = changed
                if (changed and 0b1110 == 0b0000) {
                    // If bits 1-3 of the caller's flags are zero, nothing is known about the
                    // interval, so the composer is asked: 0b0100 marks it changed and 0b0010 marks
                    // it the same.
                    realChanged = (if (composer.changed(interval)) 0b0100 else 0b0010) or changed
                }

                if (changed and 0b0111_0000 == 0b0000) {
                    // Same check for the index in bits 4-6: 0b0010_0000 means changed and
                    // 0b0001_0000 means the same.
                    realChanged =
                        realChanged or if (composer.changed(index)) 0b0010_0000 else 0b0001_0000
                }

                if (realChanged and 0b10_1101_1011 == 0b1001_0010 && composer.skipping) {
                    // The group is skipped only when the masked flags match the all-unchanged
                    // pattern and the composer allows skipping; otherwise the item is composed
                    // again.
                    composer.skipToGroupEnd()
                } else {
                    // Converts the global index to a position within this interval, e.g. an
                    // interval starting at 10 with index 13 gives 3.
                    val effectiveIndex = index - interval.startIndex
                    // The key lambda may be null, in which case null is passed to PinnableItem as
                    // the key.
                    val key = interval.value.key
                    val itemBody: (Composer, Int) -> Unit = { innerComposer, innerChanged ->
                        if (innerChanged and 0b1011 == 0b0010 && innerComposer.skipping) {
                            innerComposer.skipToGroupEnd()
                        } else {
                            // The item content receives the shared scope and the interval-relative
                            // index, not the global one.
                            interval.value.item.invoke(scope, effectiveIndex, innerComposer, 0)
                        }
                    }
                    @Suppress("UNCHECKED_CAST")
                    val itemLambda = ComposableLambdaHelper.rememberLambda(
                        composer,
                        1210565839,
                        itemBody
                    ) as (Composer, Int) -> Unit
                    PinnableItem.render(
                        key?.invoke(effectiveIndex),
                        index,
                        state.pinnedItems,
                        itemLambda,
                        composer,
                        realChanged and 0b0111_0000 or 0b1110_0000_1000
                    )
                }
            }

        val lambda = KeyedLambda(2070454083, true)
        lambda.update(content)
        @Suppress("UNCHECKED_CAST")
        val function = lambda as (IntervalList.Interval<ListInterval>, Int, Composer, Int) -> Unit
        // Set once here; every later query about keys, count or content type is answered by this
        // delegate.
        delegate = DefaultItemProvider(function, itemsProvider, intRange)
    }

    override fun indexes(): List<Int> {
        return indexList
    }

    override fun itemScope(): ItemScope {
        return scope
    }

    override fun keyIndexMap(): Map<Any, Int> {
        return delegate.keyIndexMap()
    }

    override fun key(index: Int): Any {
        return delegate.key(index)
    }

    override fun itemCount(): Int {
        return delegate.itemCount()
    }

    override fun contentType(index: Int): Any {
        return delegate.contentType(index)
    }

    override fun item(
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val restartComposer = composer.startRestartGroup(-1645068522)
        var realChanged = if (changed and 0b1110 == 0b0000) {
            (if (restartComposer.changed(index)) 0b0100 else 0b0010) or changed
        } else {
            changed
        }
        if (changed and 0b0111_0000 == 0b0000) {
            // Bits 4-6 record whether this provider itself changed since the last composition.
            realChanged = realChanged or if (restartComposer.changed(this)) 0b0010_0000 else 0b0001_0000
        }
        // Skips only when both the index and this provider are known to be unchanged and the
        // composer can skip.
        if (realChanged and 0b0101_1011 == 0b0001_0010 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            // Only the index's bits are forwarded to the delegate.
            delegate.item(index, restartComposer, realChanged and 0b1110)
        }
        val restartScope = restartComposer.endRestartGroup()
        // A null scope means nothing read here can trigger a restart, so no callback is
        // registered.
        if (restartScope != null) {
            restartScope.updateScope { nextComposer: Composer, _: Int ->
                // Restart with the original flags, the lowest bit set and the change bits adjusted
                val flags = changed or 1
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                // In each 3-bit group a changed mark 0b100 becomes the same-value mark 0b010, and
                // 0b110 is kept; e.g. changed 0b0100 gives flags 0b0101, lowBits 0, highBits
                // 0b100, and the result is 0b0001 or 0b010 = 0b0011.
                item(
                    index,
                    nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }
}
