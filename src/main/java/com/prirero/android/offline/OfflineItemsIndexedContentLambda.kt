/*
 * Renders one row of the lazy list at a given index. The row comes from the captured list, but
 * whether it is last is judged against the current value of the derived items state. Item rows get
 * a tap handler that broadcasts their targets, tab-bar rows get a handler that selects their tab,
 * and any other row renders nothing.
 */
package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import o.BannerView
import common.Composer
import common.LazyItemScope
import common.OfflineRowRenderer
import o.StateHolder

class OfflineItemsIndexedContentLambda(
    private val list: List<Row>,
    private val items: StateHolder<*>,
    private val view: BannerView
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        content(
            scope,
            index,
            composer,
            changed
        )
    }

    fun content(
        id: LazyItemScope,
        i: Int,
        locales: Composer,
        changed: Int
    ) {
        // Marks the scope and index bits as changed or unchanged when the caller left them unknown
        fun dirtyFlags(): Int {
            var dirty: Int = changed
            if (dirty and 0xe == 0) {
                dirty = dirty or if (locales.changed(id)) 4 else 2
            }
            if (dirty and 0x70 == 0) {
                dirty = dirty or if (locales.changed(i)) 32 else 16
            }
            return dirty
        }
        // Bits 0xe describe the scope and bits 0x70 describe the index. The row is skipped only
        // when the masked flags equal 0x92 and the composer is skipping. With changed 0x80 and
        // both arguments unchanged, dirty is 0x80|2|16 = 0x92 and the row is skipped. With changed
        // 0, bit 0x80 stays clear, so the row is always composed.
        if (dirtyFlags() and 0x2db != 0x92 || !locales.getSkipping()) {
            val row: Row = list.get(i)
            val isLast = i == OfflineItemsLambda.currentItems(items).lastIndex
            if (row is ItemRow) {
                locales.startReplaceableGroup(1718519656)
                OfflineRowRenderer.renderItem(
                    row,
                    isLast,
                    false,
                    OfflineRowTapLambda(
                        row,
                        view
                    ),
                    locales,
                    392
                )
                locales.endReplaceableGroup()
            } else {
                if (row is TabBarItemRow) {
                    locales.startReplaceableGroup(1718520402)
                    OfflineRowRenderer.renderTabBarItem(
                        row,
                        isLast,
                        false,
                        OfflineTabTitleLambda(
                            row
                        ),
                        locales,
                        392
                    )
                    locales.endReplaceableGroup()
                } else {
                    // Rows of any other type still open and close a group, but nothing is emitted
                    // inside it.
                    locales.startReplaceableGroup(1718521042)
                    locales.endReplaceableGroup()
                }
            }
        } else {
            locales.skipToGroupEnd()
        }
    }
}
