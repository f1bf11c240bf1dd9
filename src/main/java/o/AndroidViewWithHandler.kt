/*
 * Tracks, in three-bit groups, whether modifier, intervalMillis and enabled changed, and skips the
 * body when all three read as unchanged. Otherwise it remembers a factory lambda and an update
 * lambda, both keyed on intervalMillis and enabled, and passes them with the modifier to
 * xk.findIgnoreUnknownProperties. The restart scope registered at the end calls the function again
 * with the same arguments.
 */
package o

import android.content.Context

/**
 * Hosts an [IntervalView] and applies [intervalMillis] and [enabled] to it, rescheduling the view
 * whenever it is created or updated.
 */
fun AndroidViewWithHandler(
    modifier: en,
    intervalMillis: Long,
    enabled: Boolean,
    composer: getAvailableLocales,
    changed: Int
) {
    val restartComposer = composer.startRestartGroup(-1943194117)
    // The modifier's group is bits 1-3: when the caller set no flag there, 4 marks it changed and
    // 2 marks it unchanged.
    var dirty = if ((changed and 0xe) == 0) {
        (if (restartComposer.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartComposer.changed(intervalMillis)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or if (restartComposer.changed(enabled)) 256 else 128
    }
    // Mask 0x2db keeps bit 0 and two bits of each group, so the result is 146 (2+16+128) only when
    // bit 0 is clear and all three inputs read as unchanged.
    if ((dirty and 0x2db) == 146 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // Factory lambda, cached until an input changes.
        restartComposer.startReplaceableGroup(511388516)
        val factoryIntervalChanged = restartComposer.changed(intervalMillis)
        val factoryEnabledChanged = restartComposer.changed(enabled)
        var factory = restartComposer.rememberedValue()
        // Rebuilds when either input changed or nothing was stored yet, so the lambda captures the
        // current values.
        if ((factoryIntervalChanged or factoryEnabledChanged) ||
            factory === getAvailableLocales.Empty
        ) {
            factory = { context: Context ->
                val view = IntervalView(context)
                view.intervalMillis = intervalMillis
                view.enabled = enabled
                view.intervalHandler?.removeCallbacksAndMessages(null)
                view.schedule()
                view
            }
            restartComposer.updateRememberedValue(factory)
        }
        restartComposer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val factoryFn = factory as (Context) -> IntervalView

        // Update lambda, cached until an input changes.
        restartComposer.startReplaceableGroup(511388516)
        val updateIntervalChanged = restartComposer.changed(intervalMillis)
        val updateEnabledChanged = restartComposer.changed(enabled)
        var update = restartComposer.rememberedValue()
        if ((updateIntervalChanged or updateEnabledChanged) ||
            update === getAvailableLocales.Empty
        ) {
            // Applies both inputs to a view that already exists, the same way the factory does.
            update = { view: IntervalView ->
                view.intervalMillis = intervalMillis
                view.enabled = enabled
                view.intervalHandler?.removeCallbacksAndMessages(null)
                view.schedule()
                Unit
            }
            restartComposer.updateRememberedValue(update)
        }
        restartComposer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        val updateFn = update as (IntervalView) -> Unit

        // Shifting by 3 moves the modifier's group from bits 1-3 to bits 4-6, so a changed flag of
        // 4 becomes 32.
        xk.findIgnoreUnknownProperties(factoryFn, modifier, updateFn, restartComposer, (dirty shl 3) and 0x70, 0)
    }
    restartComposer.endRestartGroup()?.updateScope { nextComposer: getAvailableLocales, _: Int ->
        // Restart with the same arguments and the caller's change flags carried over.
        val flags = changed or 1
        // Because flags has bit 0 set, the skip test in the re-run never yields 146, so the body
        // always runs.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        // Within each group, a lone changed bit (4) becomes unchanged (2), while bit 0 and the
        // static bits are kept: changed = 4 gives flags 5, which passes 3.
        AndroidViewWithHandler(
            modifier,
            intervalMillis,
            enabled,
            nextComposer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        )
        Unit
    }
}
