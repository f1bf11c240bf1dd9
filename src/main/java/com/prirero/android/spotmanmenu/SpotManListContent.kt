package com.prirero.android.spotmanmenu

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.prirero.android.functions.OpenEventsListFunction
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import menu.MenuState
import androidx.compose.runtime.Composer
import o.HeaderRowContent
import o.ItemRowContent
import o.ProfileRowContent
import o.SyncRowContent

/**
 * Supplies one list item per row, keyed by the row's id, and draws each item according to the
 * row's type. Made with the menu's state instead, it is the menu's content: the loading indicator,
 * the row list and, while syncing, a centred card with a spinner and the syncing label.
 */
class SpotManListContent(
    private val rows: List<Row>,
    private val isOnline: Boolean,
    private val isSelected: Boolean,
    private val changedFlags: Int,
    private val fragment: SpotManMenuComposeFragment,
    private val scope: CoroutineScope? = null,
    private val listState: LazyListState? = null,
    private val menuState: State<MenuState<List<Row>>>? = null,
) :
    (LazyListScope) -> Unit, (Composer, Int) -> Unit {

    internal constructor(
        fragment: SpotManMenuComposeFragment,
        scope: CoroutineScope,
        listState: LazyListState,
        rows: State<MenuState<List<Row>>>,
    ) : this(emptyList(), false, false, 0, fragment, scope, listState, rows)

    override fun invoke(lazyScope: LazyListScope) {
        lazyScope.items(
            rows.size,
            // A row without an id is keyed by its position
            { index: Int -> rows[index].id ?: index },
            // Rows carry no content type
            { index: Int ->
                rows[index]
                null
            },
        ) { index: Int ->
            val row = rows[index]
            // A row also counts as last when the next row is a SyncRow. Checking
            // lastIndex first keeps rows[index + 1] in bounds.
            val isLastRow =
                if (index == rows.lastIndex || rows[index + 1] is SyncRow) true else false
            // Read once per item so both click handlers below can reach
            // LocalBroadcastManager.
            val context = LocalContext.current
            when (row) {
                is HeaderRow -> HeaderRowContent(row)

                is ItemRow -> {
                    // The third argument is true only when offline and the row is not
                    // available offline.
                    ItemRowContent(
                        row,
                        isLastRow,
                        !isOnline && !row.availableOffline,
                    ) {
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
                    }
                }

                is ProfileRow -> {
                    val showOfflineAlert = !isOnline && !row.availableOffline
                    ProfileRowContent(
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
                    )
                }

                is SyncRow -> SyncRowContent(row, isLastRow) { fragment.viewModel.sync(true) }

                // This type draws nothing.
                is TabBarItemRow -> {}
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Skip the body only when the change bits say nothing relevant changed and the composer
        // allows skipping; otherwise it must run in full.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composableLambdaInstance(1067400909, true, @Composable { MenuContent(menuState!!.value) }).invoke(composer, 0)
        }
    }

    @Composable
    private fun MenuContent(uiState: MenuState<List<Row>>) {
        if (uiState.isLoading) {
            fragment.CenteredProgressIndicator()
        }
        // A null list means there are no rows yet; SpotManList is then left out, while the
        // loading and syncing parts still render.
        uiState.rows?.let {
            fragment.SpotManList(it, listState!!, !uiState.isOffline, uiState.hasEventAccess)
        }
        if (uiState.isSyncing) {
            // Build a new block only when listState changed, so recompositions reuse one block object
            // per list state. This launch runs on every pass through the syncing branch;
            // remembering keeps only the block object, not the job.
            val block = remember(listState) { SpotManMenuMutateAction(listState!!) }
            scope!!.launch { block.run(this) }
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Card background follows the contrast mode when one is active
                val backgroundColor = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    Color(fragment.contrastModeHelper.colorOrDefault(ContrastModeColor.Background2))
                } else {
                    Color.White
                }
                // Padding wraps the shadowed, rounded background, so the spinner and label sit 24
                // dp inside the card edge.
                Column(
                    Modifier.shadow(8.dp, RoundedCornerShape(8.dp))
                        .background(backgroundColor, RoundedCornerShape(8.dp))
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(color = Color(Themer.getAccentColor()))
                    // The label text is looked up under the key "sync.syncing" at every composition of
                    // this branch.
                    val syncingLabel = fragment.trHelper.translate("sync.syncing")
                    // Label colour follows the contrast mode when one is active
                    val labelColor = if (fragment.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                        Color(fragment.contrastModeHelper.colorOrDefault(ContrastModeColor.Foreground1))
                    } else {
                        Color.Black
                    }
                    Text(syncingLabel, Modifier.padding(top = 16.dp), color = labelColor)
                }
            }
        } else {
            // When not syncing, a different remembered block is launched instead: it ends the
            // blocking scroll. It is also keyed on listState and launched on each pass through this branch.
            val block = remember(listState) { SpotManMenuMutateEmptyAction(listState!!) }
            scope!!.launch { block.run(this) }
        }
    }
}
