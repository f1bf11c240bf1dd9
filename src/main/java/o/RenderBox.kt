/*
 * Draws a full-width horizontal rule in a restartable Compose group: a box filled with color
 * value, x thick, with a start indent of y. Each of the four parameters has a three-bit slot in
 * changed (bits 1-3, 4-6, 7-9, 10-12) and a flag in defaults (1, 2, 4, 8). These are combined into
 * dirty, which decides whether drawing can be skipped. Omitted parameters receive defaults, and a
 * restart lambda calls the function again with the resolved values.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background

fun RenderBox(
    modifier: ElementModifier,
    valueIn: Long,
    xIn: Float,
    yIn: Float,
    composer: ComposeContext,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val group = composer.startRestartGroup(-1249392198)
    var currentModifier = modifier
    var value = valueIn
    var x = xIn
    var y = yIn
    val modifierDefault = defaults and 1
    if (modifierDefault != 0) {
        // Slot codes are 1 for unchanged, 2 for changed and 3 for static. A defaulted parameter is
        // marked 3, and an empty slot is filled by comparing against the remembered value.
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (group.changedInstance(modifier)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if ((defaults and 2) == 0 && group.changed(value)) 32 else 16)
    }
    val xDefault = defaults and 4
    if (xDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (group.changed(x)) 256 else 128)
    }
    val yDefault = defaults and 8
    if (yDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (group.changed(y)) 2048 else 1024)
    }
    // Skips when bit 0 is clear and every slot holds 1 or 3. For example, if all four parameters
    // are defaulted, dirty is 0xd96, and masking it gives 1170.
    if ((dirty and 0x16db) == 1170 && group.skipping) {
        group.skipToGroupEnd()
    } else {
        group.startDefaults()
        if ((changed and 1) != 0 && !group.isDefaultsInvalid()) {
            group.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier as ElementModifier
            }
            // The default color is the theme's onSurface at alpha 0.12, and the x and y defaults
            // are 1.0 and 0.0.
            if ((defaults and 2) != 0) {
                value = ColorValue.withAlpha(
                    ((ThemeAccess.colors(group).onSurface as StateHolder).currentValue() as ColorValue).packedValue,
                    0.12f
                )
            }
            if (xDefault != 0) {
                x = Dimension.of(1.0f)
            }
            if (yDefault != 0) {
                y = Dimension.of(0.0f)
            }
        }
        group.endDefaults()
        val indent = if (y == 0.0f) {
            Modifier as ElementModifier
        } else {
            (Modifier as ElementModifier).padding(start = y)
        }
        // The density read has its own replaceable group; for example, a hairline at density 2.0
        // becomes 0.5.
        group.startReplaceableGroup(1228914189)
        // A hairline thickness is drawn one physical pixel wide
        val thickness = if (Dimension.same(x, Dimension.Companion.hairline())) {
            Dimension.of(1.0f / (group.consume(LocalValues.density() as CompositionKey) as DensityInfo).density())
        } else {
            x
        }
        group.endReplaceableGroup()
        BoxLayout.box(
            currentModifier.then(indent).fillMaxWidth().height(thickness).background(value, BasicShapes.rectangle()),
            group,
            0
        )
    }
    val finalModifier = currentModifier
    val finalValue = value
    val finalX = x
    val finalY = y
    val scope = group.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Any?, _: Any? ->
            val flags = changed or 1
            // With bit 0 forced on, each slot maps 2 to 1 and keeps 1 and 3, so a parameter that
            // changed in this call counts as unchanged on restart.
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            // Moves the per-parameter change bits back to their input form for the restarted call
            RenderBox(
                finalModifier,
                finalValue,
                finalX,
                finalY,
                nextComposer as ComposeContext,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high),
                defaults
            )
        }
    }
}
