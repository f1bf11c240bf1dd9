/*
 * Supplies remembered scroll behaviour and effect objects to composition and decides whether
 * scrolling runs reversed. rememberBehavior nests two replaceable groups. Inside them it reuses
 * the remembered DefaultScrollBehavior unless the spec has changed or the slot still holds the
 * empty marker, in which case it builds a new one and stores it. Each start group call must stay
 * paired with its end call.
 */
package o

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.LayoutDirection

object ScrollDefaults {
    @JvmStatic
    fun rememberBehavior(composer: ComposerScope): ScrollBehavior {
        composer.startReplaceableGroup(1107739818)
        val subscribeToRecomposeScope = BehaviorSpecs.rememberSpec(composer)
        composer.startReplaceableGroup(1157296644)
        val slotWriter = composer.changed(subscribeToRecomposeScope)
        var remembered = composer.rememberedValue()
        if (slotWriter || remembered === ComposerScope.Slots.emptyMarker()) {
            val behavior = DefaultScrollBehavior(subscribeToRecomposeScope)
            composer.updateRememberedValue(behavior)
            remembered = behavior
        }
        composer.endReplaceableGroup()
        val alreadySeen = remembered as DefaultScrollBehavior
        composer.endReplaceableGroup()
        return alreadySeen
    }

    @JvmStatic
    fun rememberEffect(composer: ComposerScope): ScrollEffect {
        composer.startReplaceableGroup(1809802212)
        val effect = ScrollEffects.rememberEffect(composer)
        composer.endReplaceableGroup()
        return effect
    }

    @JvmStatic
    fun isReversed(layoutDirection: LayoutDirection, orientation: Orientation, reverse: Boolean): Boolean {
        // Direction flips only for horizontal scrolling in a right-to-left layout: Rtl, Horizontal
        // and reverse=false gives false, while every Ltr or vertical case returns !reverse.
        return if (layoutDirection != LayoutDirection.Rtl || orientation == Orientation.Vertical) !reverse else reverse
    }
}
