/*
 * Chooses the top bar's title area: an editable search field when search is both enabled and
 * expanded, otherwise the fragment title as text. The field is bound to holder.query, writes edits
 * back through TopBarTitleChange, and has its focus tied to focusRequester through a
 * FocusRequesterElement. The done callback, TopBarSearchChange, is remembered and rebuilt only
 * when focusCallback or onClose changes. Each branch uses its own replaceable group.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequesterElement
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import o.FocusRequestCallback
import o.FocusRequesterRef
import o.Modifier
import o.TabTextComposable
import o.TextDefaults

internal class TopBarContent(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment,
    private val focusRequester: FocusRequesterRef,
    private val focusCallback: FocusRequestCallback?,
    private val onClose: Function0<Unit>,
    private val flags: Int,
    private val textColor: Long,
    private val searchExpanded: MutableState<Boolean>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        if (p2 and 0x0B != 0x02 || !p1.skipping) {
            // Both conditions must hold, so an expanded flag left set while showSearch is false
            // still shows the plain title.
            val flag = holder.showSearch && HomeFeedComposeFragment.isSearchExpanded(searchExpanded)
            if (flag) {
                p1.startReplaceableGroup(1234652508)
                val modifier = Modifier.then(FocusRequesterElement(focusRequester))
                val value = holder.query.value
                val onChange = TopBarTitleChange(holder)
                p1.startReplaceableGroup(511388516)
                val callbackChanged = p1.changed(focusCallback)
                val onCloseChanged = p1.changed(onClose)
                var onDone = p1.rememberedValue()
                // Both changed() calls run before this check, so neither key's slot is skipped,
                // even when the first key already differs.
                if (callbackChanged or onCloseChanged || onDone === Composer.Empty) {
                    onDone = TopBarSearchChange(focusCallback, onClose)
                    p1.updateRememberedValue(onDone)
                }
                p1.endReplaceableGroup()
                // The changed value moves flags left by six bits, keeps the 0xE000 bits and sets
                // 0x40000; for example, flags 0x380 gives 0xE000 | 0x40000 = 0x4E000.
                fragment.SearchField(
                    modifier = modifier,
                    value = value,
                    onChange = onChange,
                    onDone = onDone as Function1<String, Unit>,
                    textColor = textColor,
                    composer = p1,
                    changed = flags shl 6 and 0x0E000 or 0x40000
                )
                p1.endReplaceableGroup()
            } else {
                p1.startReplaceableGroup(1234652396)
                val title = fragment.title
                val overflow = TextDefaults.Companion.defaultOverflow()
                TabTextComposable.Text(
                    title, null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    overflow, false, 1, 0, null, null, p1, 0, 3120, 120830
                )
                p1.endReplaceableGroup()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
