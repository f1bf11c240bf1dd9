/*
 * Forwards the composition and every slot query to whichever SlotContent the state holder stores
 * at that moment, reading slot.value on each call so a replaced value takes effect at once.
 * compose wraps the delegation in a restartable group that can skip work when its inputs are
 * unchanged, and on restart it calls itself again with the same key.
 */
package o


class DelegatingSlotContent(
    private val slot: StateHolder<SlotContent>
) : SlotContent {
    override val size: Int get() = slot.value.size

    override fun compose(
        key: Int,
        composer: UiComposer,
        changed: Int,
    ) {
        var i = changed

        val groupComposer = composer.startRestartGroup(1633511187)
        // When the caller has no change information for key, the composer is asked, recording 4 if
        // it changed and 2 if not.
        if (changed and 14 == 0) {
            i = i or if (groupComposer.changed(key)) 4 else 2
        }
        if (changed and 112 == 0) {
            i = i or if (groupComposer.changedInstance(this)) 32 else 16
        }
        // The current content is composed unless the tracked bits show nothing changed and the
        // composer is skipping.
        if (i and 91 != 18 || !groupComposer.skipping) {
            slot.value.compose(key, groupComposer, i and 14)

        } else {
            groupComposer.skipToGroupEnd()
        }

        // A null scope means nothing can trigger a restart, so no update lambda is registered.
        val scope = groupComposer.endRestartGroup()
            ?: return
        scope.updateScope { nextComposer, _ ->
            // Force the restarted call and carry over the per-parameter change bits
            val forced = changed or 1
            val lowBits = 0x12492492 and forced
            val highBits = 0x24924924 and forced
            compose(
                key,
                nextComposer,
                (forced and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
            )
        }
    }

    override fun getKey(index: Int): Any = slot.value.getKey(index)

    override fun getSlot(index: Int): Any = slot.value.getSlot(index)

    override fun getGroupKeys(): Map<Any, Int> = slot.value.getGroupKeys()
}
