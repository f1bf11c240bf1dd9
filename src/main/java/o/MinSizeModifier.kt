/*
 * Composes a layout modifier that enforces a minimum size derived from a text style, density, font
 * resolver and layout direction. Two remembered values cache the style with defaults resolved for
 * the direction and the font resolution for that style, while a third holds one MinSizeState that
 * is created once and then updated in place. MinSizeMeasurePolicy reads minSize from that shared
 * state at measure time, so refreshing its fields here is what changes later layouts.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package o

import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.layout.LayoutModifierElement
import androidx.compose.ui.unit.LayoutDirection

class MinSizeModifier internal constructor(private val style: FieldTextStyle) : Function3<UiModifier, UiComposer, Int, UiModifier> {
	override fun invoke(modifier: UiModifier, composer: UiComposer, changedFlags: Int): UiModifier {
		// Each startReplaceableGroup must be matched by an endReplaceableGroup in the same order,
		// or the composer's groups go out of step.
		composer.startReplaceableGroup(1582736677)
		val density = composer.consume(LocalDensity) as DensityInfo
		val fontResolver = composer.consume(LocalFontFamilyResolver) as FontFamilyInfo.Resolver
		val direction = composer.consume(LocalLayoutDirection) as LayoutDirection
		val requestedStyle = style
		composer.startReplaceableGroup(511388516)
		val changed1 = composer.changed(requestedStyle)
		val changed2 = composer.changed(direction)
		var resolved = composer.rememberedValue()
		// The resolved style is recomputed only when the style or direction changed, or on first
		// composition when nothing is remembered yet.
		if (changed1 || changed2 || resolved == androidx.compose.runtime.Composer.Empty) {
			resolved = StyleResolver.resolveDefaults(requestedStyle, direction)
			composer.updateRememberedValue(resolved)
		}
		composer.endReplaceableGroup()
		val resolvedStyle = resolved as FieldTextStyle
		composer.startReplaceableGroup(511388516)
		val changed3 = composer.changed(fontResolver)
		val changed4 = composer.changed(resolvedStyle)
		var typefaceValue = composer.rememberedValue()
		if (changed3 || changed4 || typefaceValue == androidx.compose.runtime.Composer.Empty) {
			val family = resolvedStyle.spanStyle.fontFamily
			val fontWeight = resolvedStyle.spanStyle.fontWeight
			// A missing weight, style or synthesis falls back to normal, normal and all before the
			// font is resolved.
			val weight: WeightSpec = fontWeight ?: WeightSpec.normal()
			val fontStyle = resolvedStyle.spanStyle.fontStyle
			val fontStyleValue = fontStyle?.value ?: StyleValue.normal()
			val synthesis = resolvedStyle.spanStyle.fontSynthesis
			val synthesisValue = synthesis?.value ?: SynthesisValue.all()
			typefaceValue = fontResolver.resolve(family, weight, fontStyleValue, synthesisValue)
			composer.updateRememberedValue(typefaceValue)
		}
		composer.endReplaceableGroup()
		val typefaceState = typefaceValue as ValueState
		val currentStyle = style
		composer.startReplaceableGroup(-492369756)
		var stateValue = composer.rememberedValue()
		// Created with no change keys, so the same state object lives across recompositions and is
		// mutated below instead of replaced.
		if (stateValue == androidx.compose.runtime.Composer.Empty) {
			stateValue = MinSizeState(direction, density, fontResolver, currentStyle, typefaceState.value())
			composer.updateRememberedValue(stateValue)
		}
		composer.endReplaceableGroup()
		val capture = stateValue as MinSizeState
		val typeface = typefaceState.value()
		// Recompute the minimum size only when one of its inputs changed
		if (direction != capture.layoutDirection
			|| density != capture.density
			|| fontResolver != capture.fontResolver
			|| resolvedStyle != capture.style
			|| typeface != capture.typeface
		) {
			capture.layoutDirection = direction
			capture.density = density
			capture.fontResolver = fontResolver
			capture.style = resolvedStyle
			capture.typeface = typeface
			capture.minSize = MinSizeCalculator.computeMinSize(
				capture.style, capture.density, capture.fontResolver
			)
		}
		val function: Function3<LayoutScope, ChildMeasurable, ConstraintsValue, Any?> = MinSizeMeasurePolicy(capture)
		val result = UiModifier.then(LayoutModifierElement(function))
		composer.endReplaceableGroup()
		return result
	}
}
