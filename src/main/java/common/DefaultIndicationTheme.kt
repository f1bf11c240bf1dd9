/*
 * Provides the default IndicationTheme, whose color and alpha store are both computed from the
 * consumed content color and the Boolean inside the theme colors' lightState. Each method opens a
 * replaceable group with its own fixed key and ends it before returning, which keeps composer
 * groups balanced.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package common

private object DefaultIndicationTheme : IndicationTheme {
    override fun defaultColor(composer: UiComposer): Long {
        composer.startReplaceableGroup(550536719)
        val contentColor = (composer.consume(ContentColors.local()) as ColorBox).value
        val defaultColor = IndicationTheme.colorFor(contentColor, ((ThemeAccess.colors(composer).lightState as ValueState).current() as Boolean))
        composer.endReplaceableGroup()
        return defaultColor
    }

    override fun alpha(composer: UiComposer): Store {
        composer.startReplaceableGroup(-1419762518)
        val contentColor = (composer.consume(ContentColors.local()) as ColorBox).value
        val store = IndicationTheme.alphaFor(contentColor, ((ThemeAccess.colors(composer).lightState as ValueState).current() as Boolean))
        composer.endReplaceableGroup()
        return store
    }
}
