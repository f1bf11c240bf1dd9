package o

import androidx.compose.ui.Alignment

/**
 * Reads the loader from the composition locals and hands it, with all other arguments, to [Active.display].
 * [changed] and [changed1] carry the per-parameter change flags, [defaults] marks the parameters
 * whose default value is to be used.
 */
fun LocalLoaderContent(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier?,
    transform: ((StateSource.State) -> StateSource.State)?,
    onState: ((StateSource.State) -> Unit)?,
    alignment: Alignment?,
    scaling: ScalingMode?,
    alpha: Float,
    tint: ColorTint?,
    quality: Int,
    content: (ContentScope, UiComposer, Int) -> Unit,
    composer: UiComposer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // The group opened here is closed by endGroup below, and the recompose callback is registered
    // on that same group.
    val groupComposer = composer.startReplaceableGroup(1571662781)
    val resolvedModifier = if ((defaults and 4) != 0) Modifier else modifier
    var mask = changed
    // Each defaults bit selects one parameter's default: 4 modifier, 8 transform, 0x10 onState and
    // so on up to 0x200 for quality.
    val resolvedTransform = if ((defaults and 8) != 0) {
        // the change flags of a defaulted parameter no longer apply
        mask = changed and 0x1c00.inv()
        StateSource.defaultTransform()
    } else {
        transform
    }
    val resolvedOnState = if ((defaults and 0x10) != 0) null else onState
    val resolvedAlignment = if ((defaults and 0x20) != 0) Alignment.defaultAlignment() else alignment
    val resolvedScaling = if ((defaults and 0x40) != 0) ScalingMode.defaultMode() else scaling
    val resolvedAlpha = if ((defaults and 0x80) != 0) 1.0f else alpha
    val resolvedTint = if ((defaults and 0x100) != 0) null else tint
    var resolvedQuality = quality
    if ((defaults and 0x200) != 0) {
        resolvedQuality = RenderQuality.defaultQuality()
        // Clears bits 28 to 30, the quality slot's change flags, because the value was just
        // replaced by its default.
        mask = mask and 0x8fffffff.toInt()
    }
    val loader = LocalValues.current(LoaderLocal.key(), groupComposer)
    // the callee takes the loader as an extra third parameter, so the change flags move up by one slot
    val shifted = mask shl 3
    Active.display(
        model,
        contentDescription,
        loader,
        resolvedModifier,
        resolvedTransform,
        resolvedOnState,
        resolvedAlignment,
        resolvedScaling,
        resolvedAlpha,
        resolvedTint,
        resolvedQuality,
        content,
        groupComposer,
        mask and 0x70 or 0x208 or (shifted and 0x1c00) or (0xe000 and shifted) or (0x70000 and shifted) or
            (0x380000 and shifted) or (0x1c00000 and shifted) or (0xe000000 and shifted) or (shifted and 0x70000000),
        (mask shr 27 and 0xe) or (changed1 shl 3 and 0x70),
        0,
    )
    // The replay passes the caller's changed and defaults, not mask, so defaulted parameters are
    // resolved again on every recomposition.
    groupComposer.endReplaceableGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
        LocalLoaderContent(
            model,
            contentDescription,
            resolvedModifier,
            resolvedTransform,
            resolvedOnState,
            resolvedAlignment,
            resolvedScaling,
            resolvedAlpha,
            resolvedTint,
            resolvedQuality,
            content,
            nextComposer,
            changed or 1,
            changed1,
            defaults,
        )
    }
}
