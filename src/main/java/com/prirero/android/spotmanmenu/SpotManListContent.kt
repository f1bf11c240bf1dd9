package com.prirero.android.spotmanmenu

import android.content.Context
import android.content.Intent
import com.prirero.android.functions.OpenEventsListFunction
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import support.ComposableFunction
import support.CompositionTracker
import support.ContextLocals
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import support.ItemListBuilder
import support.ItemSlotScope
import support.RowComposables

/**
 * Supplies one list item per row, keyed by the row's id, and draws each item according to the
 * row's type.
 */
class SpotManListContent(
    private val rows: List<Row>,
    private val isOnline: Boolean,
    private val isSelected: Boolean,
    private val changedFlags: Int,
    private val fragment: SpotManMenuComposeFragment,
) :
    (ItemListBuilder) -> Unit {
    override fun invoke(lazyScope: ItemListBuilder) {
        lazyScope.items(
            rows.size,
            { index: Int -> rows[index].id },
            // Rows carry no content type
            { index: Int ->
                rows[index]
                null
            },
            ComposableFunction(-1091073711, true).apply {
                update { itemScope: ItemSlotScope, index: Int, composer: CompositionTracker, changed: Int ->
                    var mutableChanged = changed
                    // When the caller leaves the scope's bits (0xe) unset, this computes them: 4
                    // means the scope changed, 2 means it is the same.
                    if (changed and 0xe == 0) mutableChanged =
                        mutableChanged or if (composer.changedObject(itemScope)) 4 else 2
                    // Same for the index in bits 0x70: 0x20 means it changed, 0x10 means it is the
                    // same.
                    if (changed and 0x70 == 0) mutableChanged =
                        mutableChanged or if (composer.changedInt(index)) 0x20 else 0x10
                    // Nothing changed and composition may skip this item
                    if (mutableChanged and 0x2db == 0x92 && composer.isSkipping()) {
                        composer.skipGroup()
                    } else {
                        val row = rows[index]
                        // A row also counts as last when the next row is a SyncRow. Checking
                        // lastIndex first keeps rows[index + 1] in bounds.
                        val isLastRow =
                            if (index == rows.lastIndex || rows[index + 1] is SyncRow) true else false
                        // Read once per item so both click handlers below can reach
                        // LocalBroadcastManager.
                        val context = composer.consume(ContextLocals.localContext()) as Context
                        when (row) {
                            is HeaderRow -> {
                                // Each branch uses its own group key, so the composer keeps state
                                // separately per row type. Every startGroup must be matched by
                                // endGroup.
                                composer.startGroup(188795505)
                                RowComposables.HeaderRowContent(row, composer, 8)
                                composer.endGroup()
                            }

                            is ItemRow -> {
                                composer.startGroup(188795574)
                                // The third argument is true only when offline and the row is not
                                // available offline.
                                RowComposables.ItemRowContent(
                                    row,
                                    isLastRow,
                                    !isOnline && !row.availableOffline,
                                    {
                                        // A null target makes the click do nothing. Otherwise one
                                        // broadcast is sent per target, in list order.
                                        row.target?.forEach { target ->
                                            val intent =
                                                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                                                    putExtra(
                                                        "target",
                                                        target
                                                    )
                                                }
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                                        }
                                    },
                                    composer,
                                    0x8
                                )
                                composer.endGroup()
                            }

                            is ProfileRow -> {
                                composer.startGroup(188795966)
                                val showOfflineAlert = !isOnline && !row.availableOffline
                                // The flags move bits 0x1C00 of changedFlags into 0x70 and add
                                // 0x8. For example, 0x400 gives 0x18.
                                RowComposables.ProfileRowContent(
                                    row,
                                    isSelected,
                                    {
                                        row.target?.forEach { target ->
                                            val intent =
                                                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                                                    putExtra(
                                                        "target",
                                                        target
                                                    )
                                                }
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                                        }
                                    },
                                    { OpenEventsListFunction().execute(fragment) },
                                    showOfflineAlert,
                                    composer,
                                    ((changedFlags shr 6) and 0x70) or 0x8
                                )
                                composer.endGroup()
                            }

                            is SyncRow -> {
                                composer.startGroup(188796623)
                                RowComposables.SyncRowContent(
                                    row,
                                    isLastRow,
                                    { fragment.viewModel.syncNow(true) },
                                    composer,
                                    0x8
                                )
                                composer.endGroup()
                            }

                            is TabBarItemRow -> {
                                // This type draws nothing, but the empty group keeps the group
                                // structure balanced.
                                composer.startGroup(188796730)
                                composer.endGroup()
                            }

                            else -> {
                                composer.startGroup(188796839)
                                composer.endGroup()
                            }
                        }
                    }
                }
            }
        )
    }

}
