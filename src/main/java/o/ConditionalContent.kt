package o

import com.prirero.android.helpers.ContrastModeHelper

// Palettes for the contrast mode and for the default appearance
private val trueLambda: ColorPalette = ComposableLambdas.create(
    ComposableLambdaDefaults.key,
    ComposableLambdaDefaults.tracked,
    ComposableLambdaDefaults.group
)

// The mask marks every color after the first three as defaulted
private val falseLambda: ColorPalette = ComposableLambdas.createWithDefaults(
    ComposableLambdaDefaults.index,
    ComposableLambdaDefaults.tracked,
    ComposableLambdaDefaults.group,
    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
    4088
)

/**
 * Shows [content] inside the theme, using the contrast palette when [enabled] is set.
 * When bit 0 of [defaults] is set, [enabled] follows the current contrast mode.
 */
fun ConditionalContent(
    enabled: Boolean,
    content: (UiComposer, Int) -> Unit,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    var isEnabled = enabled
    val scope = composer.startRestartGroup(-888251799)

    // Bits 1-3 of changed carry the state of enabled; when they are zero, it is compared with the
    // last value, giving 4 if changed and 2 if equal.
    var dirty = if ((changed and 0xe) == 0) {
        (if ((defaults and 1) == 0 && scope.changed(isEnabled)) 4 else 2) or changed
    } else {
        changed
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (scope.changedInstance(content)) 32 else 16)
    }

    // Mask 0x5b keeps bit 0 and the enabled and content fields; 18 means both are unchanged and no
    // recomposition is forced.
    if ((dirty and 0x5b) == 18 && scope.skipping) {
        scope.skipToGroupEnd()
    } else {
        scope.startDefaults()
        if ((changed and 1) != 0 && !scope.defaultsInvalid) {
            scope.skipToGroupEnd()
            if ((defaults and 1) != 0) {
                // A defaulted enabled keeps no change flags of its own.
                dirty = dirty and 0xe.inv()
            }
        } else if ((defaults and 1) != 0) {
            // Any appearance other than Default selects the contrast palette.
            isEnabled = currentContrastMode().appearance != ContrastModeHelper.Appearance.Default
            dirty = dirty and 0xe.inv()
        }
        scope.endDefaults()

        // Content's flags move from bits 4-6 to bits 10-12, its fourth-argument slot.
        ThemeProvider.provide(
            if (isEnabled) trueLambda else falseLambda,
            ThemeTextStyles.standard(),
            ThemeShapes.standard(),
            content,
            scope,
            ((dirty shl 6) and 0x1c00) or 0x1b0,
            0
        )
    }

    scope.endRestartGroup()?.updateScope { restartComposer: UiComposer, _: Int ->
        // Forces the "changed" bit and moves the per-parameter flags back to their lowest state
        val flags = changed or 1
        val low = 0x12492492 and flags
        val high = 0x24924924 and flags
        ConditionalContent(
            isEnabled,
            content,
            restartComposer,
            (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
            defaults
        )
    }
}
