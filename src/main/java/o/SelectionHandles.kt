/*
 * Composes a text selection handle. SelectionHandleContent lays it out through HandleLayout,
 * anchored at the top middle, and draws either the caller's content or, when none is given,
 * SelectionHandleBox. SelectionHandleBox sizes a box and draws the handle tinted with the colour
 * read from LocalHandleConfig. Both functions use a restart group: they work out change bits for
 * their arguments, skip when nothing changed, and register a scope that calls them again with the
 * same arguments.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import androidx.compose.foundation.text.selection.HandleReferencePoint

/**
 * HandleSize and HandleOffset are computed once, when the file's top-level values are first
 * initialised.
 */
private val HandleSize = DensityConverter.toPx(25.0F)
private val HandleOffset =
    DensityConverter.toPx(DensityConverter.toPx(HandleSize * 2.0F) / 2.4142137F)

fun SelectionHandleContent(
    color: Long,
    modifier: UiModifier,
    content: ((UiComposer, Int) -> Unit)?,
    composer: UiComposer,
    changed: Int,
) {
    val restarted = composer.startRestartGroup(-5185995)
    // Collect which arguments changed since the last composition
    var dirty: Int
    // Each argument owns a three-bit slot: color 0xe, modifier 0x70, content 0x380. A zero slot
    // means the caller did not know whether the argument changed, so the stored value is compared;
    // 4 (32, 256) marks different and 2 (16, 128) marks same.
    if ((changed and 0xe) == 0) {
        dirty = (if (restarted.changed(color)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or if (restarted.changed(modifier)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or if (restarted.changedInstance(content)) 256 else 128
    }
    // 0x2db masks the force flag at bit 0 and the two low bits of each slot. 146 is 2 + 16 + 128,
    // so the call skips only when all three arguments are the same, nothing is forced and the
    // composer allows skipping.
    if ((dirty and 0x2db) == 146 && restarted.skipping) {
        restarted.skipToGroupEnd()
    } else {
        val flags = dirty
        HandleLayout(
            color,
            HandleReferencePoint.TopMiddle,
            restartableLambda(restarted, -1458480226) { composer2: UiComposer, changed2: Int ->
                if ((changed2 and 0xb) == 2 && composer2.skipping) {
                    composer2.skipToGroupEnd()
                } else if (content == null) {
                    composer2.startReplaceableGroup(1275643833)
                    // Shifts modifier's slot down into slot 0, where SelectionHandleBox reads it;
                    // content's slot is moved down by 6 in the same way.
                    SelectionHandleBox(modifier, composer2, flags shr 3 and 0xe)
                    composer2.endReplaceableGroup()
                } else {
                    composer2.startReplaceableGroup(1275643903)
                    content.invoke(composer2, flags shr 6 and 0xe)
                    composer2.endReplaceableGroup()
                }
            },
            restarted,
            (dirty and 0xe) or 0x1b0,
        )
    }
    val scope = restarted.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer2: UiComposer, _: Int ->
            val flags2 = changed or 1
            val i3 = 0x12492492 and flags2
            val i4 = 0x24924924 and flags2
            SelectionHandleContent(
                color,
                modifier,
                content,
                composer2,
                (flags2 and 0xc9249249.toInt()) or ((i4 shr 1) or i3) or ((i3 shl 1) and i4),
            )
        }
    }
}

fun SelectionHandleBox(modifier: UiModifier, composer: UiComposer, changed: Int) {
    val restarted = composer.startRestartGroup(694251107)
    val dirty = if ((changed and 0xe) == 0) {
        (if (restarted.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // 0xb keeps the force flag and the modifier slot's two low bits; 2 means same and not forced.
    if ((dirty and 0xb) == 2 && restarted.skipping) {
        restarted.skipToGroupEnd()
    } else {
        val sized = modifier.sizedBy(HandleOffset, HandleSize)
        val function: (UiModifier, UiComposer, Int) -> UiModifier = { modifier1, composer1, _ ->
            composer1.startReplaceableGroup(-2126899193)
            val handleColor = (composer1.consume(LocalHandleConfig as LocalKey) as HandleColors).colorValue
            val emptyModifier: UiModifier = UiModifier.Companion
            val colorKey = AnimatableValue.of(handleColor)
            composer1.startReplaceableGroup(1157296644)
            val keyChanged = composer1.changed(colorKey)
            var cached: Any? = composer1.rememberedValue()
            if (keyChanged || cached === androidx.compose.runtime.Composer.Empty) {
                // The centre is half the draw source's width. The canvas and frame size are saved
                // around the offset and rotation, so drawing done after the handle is not shifted
                // or rotated.
                cached = { config: DrawCacheConfig ->
                    val center = PackedSizes.width(config.drawSource.size()) / 2.0F
                    val handleState = createHandleState(config, center)
                    val tint = Caption.create(handleColor)

                    // Draws the content, then the handle image rotated by 45 degrees
                    val drawLambda: DrawModifierScope.() -> Unit = {
                        drawContent()
                        val scope = this as DrawFallbackScope
                        val frame = scope.context()
                        val savedSize = frame.size()
                        frame.canvas().save()
                        val transform = frame.transform()
                        DrawTransform.offsetBy(transform, center)
                        transform.rotate(45.0F, PackedOffset.origin())
                        DrawFallbackScope.drawHandle(scope, handleState, tint)
                        frame.canvas().restore()
                        frame.setSize(savedSize)
                    }
                    val node = DrawResultNode(drawLambda)
                    config.handleNode = node
                    node
                }
                composer1.updateRememberedValue(cached)
            }
            composer1.endReplaceableGroup()
            val result = modifier1.then(
                HandleDrawModifier.create(emptyModifier, cached as (DrawCacheConfig) -> DrawResultNode),
            )
            composer1.endReplaceableGroup()
            result
        }
        // Passes changed as 0, so HandleBox compares its modifier itself.
        HandleBox(sized.composed(emptyInspectorInfo(), function), restarted, 0)
    }
    val scope = restarted.endRestartGroup()
    if (scope != null) {
        scope.updateScope { composer2: UiComposer, _: Int ->
            val flags = changed or 1
            val i1 = 0x12492492 and flags
            val i2 = 0x24924924 and flags
            SelectionHandleBox(
                modifier,
                composer2,
                (flags and 0xc9249249.toInt()) or ((i2 shr 1) or i1) or ((i1 shl 1) and i2),
            )
        }
    }
}
