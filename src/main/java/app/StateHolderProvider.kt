/*
 * Provides a saveable state holder to content through a composition local. The outer holder wraps
 * the registry read from the composition and is then provided in its place. Inside, an inner
 * default holder is remembered, given that outer holder as its parent registry, and stored in the
 * outer holder's wrapper before content runs. The group is skipped when content is unchanged and
 * the composer allows skipping. The restart scope calls this method again with the same content.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app

import kotlin.Unit

object StateHolderProvider {

    @JvmStatic
    fun provideStateHolder(
        content: (StateHolder, ComposeContext, Int) -> Unit,
        composer: ComposeContext,
        changed: Int
    ) {
        val restartComposer = composer.startRestartGroup(674185128)
        // 4 marks the content as changed, 2 as unchanged
        val dirty = if ((changed and 0xe) == 0) {
            (if (restartComposer.changed(content)) 4 else 2) or changed
        } else {
            changed
        }

        // Mask 0xb keeps content's bits plus the lowest flag; dirty=2 skips while the composer is
        // skipping, dirty=4 recomposes.
        if ((dirty and 0xb) == 2 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            // The registry read here keys the remembered outer holder, so a new registry yields a
            // new holder.
            val registry = restartComposer.consume(StateRegistryLocals.getLocalStateRegistry())
            val holder = SaveableState.rememberSaveable(
                arrayOf<Any?>(registry),
                RegistryStateHolder.saver(registry),
                { RegistryStateHolder(registry, emptyMap()) },
                restartComposer,
                4
            )
            // Providing the holder under the registry local makes the consume inside the content
            // read this holder rather than the enclosing registry.
            val providedValues = arrayOf<ProvidedLocalValue<*>>(
                ProvidedLocalValue(StateRegistryLocals.getLocalStateRegistry(), holder, true)
            )
            LocalProviders.provide(
                providedValues,
                ComposableLambdas.create(restartComposer, 1863926504) { innerComposer: ComposeContext, innerChanged: Int ->
                    if ((innerChanged and 0xb) == 2 && innerComposer.skipping) {
                        innerComposer.skipToGroupEnd()
                    } else {
                        innerComposer.startReplaceableGroup(15454635)
                        // Remembered with no keys, so the same inner holder lasts across
                        // recompositions and is restored through its saver.
                        val stateHolder = SaveableState.rememberSaveable(
                            arrayOf<Any?>(),
                            DefaultStateHolder.saver(),
                            DefaultStateHolderFactory,
                            innerComposer,
                            4
                        )
                        // Set again on each run to the outer holder provided above.
                        stateHolder.parentRegistry = innerComposer.consume(StateRegistryLocals.getLocalStateRegistry())
                        innerComposer.endReplaceableGroup()
                        // Stored before content runs, so content reaches the current inner holder
                        // through the outer one.
                        holder.wrappedHolder.setValue(stateHolder)
                        // Moves content's change bits into the second parameter slot; dirty=4
                        // gives 0x20 or 8, which is 0x28.
                        content(holder, innerComposer, (dirty shl 3 and 0x70) or 8)
                    }
                    Unit
                },
                restartComposer,
                56
            )
        }
        restartComposer.endRestartGroup()?.updateScope { nextComposer: ComposeContext, _: Int ->
            // Restarts this group with the change flags carried over
            val flags = changed or 1
            // For example, changed=4 and changed=2 both end up passing 3.
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            provideStateHolder(
                content, nextComposer,
                (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
            )
        }
    }
}
