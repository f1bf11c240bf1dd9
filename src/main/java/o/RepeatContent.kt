/*
 * Remembers a RepeatState keyed on key and update, writes count and the current ContentHolder into
 * it, and registers an effect that invalidates it. It then provides the state as ContentHolder to
 * block and re-runs itself whenever its restart scope is invalidated.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

@Suppress("UNCHECKED_CAST")
fun Content(
    key: Any?,
    count: Int,
    update: ItemOwner,
    block: (GroupComposer, Int) -> Unit,
    composer: GroupComposer,
    changed: Int,
) {
    val group = composer.startRestartGroup(-2079116560)
    group.startReplaceableGroup(511388516)
    val keyChanged = group.changed(key)
    val updateChanged = group.changed(update)
    var remembered = group.rememberedValue()
    // The state is rebuilt only on first composition or when key or update changes; otherwise it
    // is reused and overwritten below.
    if ((keyChanged or updateChanged) || remembered === androidx.compose.runtime.Composer.Empty) {
        remembered = RepeatState(key, update)
        group.updateRememberedValue(remembered)
    }
    group.endReplaceableGroup()
    val state = remembered as RepeatState
    state.indexState.setValue(count)
    state.setContent(group.consume(ContentHolder))
    group.startReplaceableGroup(1157296644)
    val stateChanged = group.changed(state)
    var effect = group.rememberedValue()
    if (stateChanged || effect === androidx.compose.runtime.Composer.Empty) {
        val newEffect: EffectScope.() -> Refreshable = {
            object : Refreshable {
                override fun refresh() {
                    // The number of invalidations is read from renderCount when refresh runs, not
                    // when the effect is created.
                    repeat(state.renderCount.value()) { state.invalidate() }
                }
            }
        }
        effect = newEffect
        group.updateRememberedValue(effect)
    }
    group.endReplaceableGroup()
    registerEffect(state, effect as EffectScope.() -> Refreshable, group)
    val entries = arrayOf<ProvidedEntry<*>>(ProvidedEntry(ContentHolder, state, true))
    // For changed = 0x400 the flags are (0x10 and 0x70) or 8 = 0x18.
    provideLocals(entries, block, group, ((changed shr 6) and 0x70) or 8)
    group.endRestartGroup()?.updateScope { nextComposer: GroupComposer, _: Int ->
        // Recompute the change flags for the restarted call, marking it as forced.
        val forced = changed or 1
        val lowBits = 0x12492492 and forced
        val highBits = 0x24924924 and forced
        // For changed = 4: forced is 5, highBits is 4 and lowBits is 0, so the new flags are 1 or
        // 2 = 3.
        Content(
            key,
            count,
            update,
            block,
            nextComposer,
            (forced and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        )
    }
}
