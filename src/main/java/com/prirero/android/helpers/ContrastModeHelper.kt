/*
 * Keeps a contrast-mode appearance and up to eight optional colors read from a JSON node, and
 * answers color lookups with a fallback. Until applyJson runs, appearance is Default and every
 * lookup returns the fallback. Each call to applyJson overwrites all fields, so a key absent from
 * a later JSON clears a color set earlier.
 */
package com.prirero.android.helpers

import android.graphics.Color
import com.fasterxml.jackson.databind.JsonNode

class ContrastModeHelper(private val helper: ThemeHelper = ThemeHelper.getInstance()) {
    enum class Appearance {
        Dark, Light, Default
    }

    var appearance = Appearance.Default

    private var primaryColor: Int? = null
    private var foreground1Color: Int? = null
    private var foreground2Color: Int? = null
    private var background1Color: Int? = null
    private var background2Color: Int? = null
    private var background3Color: Int? = null
    private var background4Color: Int? = null
    private var background5Color: Int? = null

    fun applyJson(json: JsonNode) {
        // Absent keys give an empty string from path().asText(), and matching is case-sensitive,
        // so a missing value or one such as "Dark" yields Default.
        appearance = when (json.path("appearance").asText()) {
            "dark" -> Appearance.Dark
            "light" -> Appearance.Light
            else -> Appearance.Default
        }

        // Empty or absent values stay null without calling parseColorOrNull.
        primaryColor = json.path("primary_color").asText().takeIf { it.isNotEmpty() }?.let { helper.parseColorOrNull(it) }
        foreground1Color = json.path("foregroundColor1").asText().takeIf { it.isNotEmpty() }?.let { helper.parseColorOrNull(it) }
        foreground2Color = json.path("foregroundColor2").asText().takeIf { it.isNotEmpty() }?.let { helper.parseColorOrNull(it) }

        background1Color = json.path("backgroundColor1").asText().takeIf { it.isNotEmpty() }?.let { helper.parseColorOrNull(it) }
        background2Color = json.path("backgroundColor2").asText().takeIf { it.isNotEmpty() }?.let { helper.parseColorOrNull(it) }
        background3Color = json.path("backgroundColor3").asText().takeIf { it.isNotEmpty() }?.let { helper.parseColorOrNull(it) }
        background4Color = json.path("backgroundColor4").asText().takeIf { it.isNotEmpty() }?.let { helper.parseColorOrNull(it) }
        background5Color = json.path("backgroundColor5").asText().takeIf { it.isNotEmpty() }?.let { helper.parseColorOrNull(it) }
    }

    /**
     * True only when the JSON named "dark" or "light".
     */
    val isCustomAppearance get() = appearance != Appearance.Default

    /**
     * Unset colors fall back to defaultVal; for example, Background3 before any applyJson returns
     * Color.WHITE.
     */
    fun colorOrDefault(color: ContrastModeColor, defaultVal: Int = Color.WHITE) = when (color) {
        ContrastModeColor.Primary -> primaryColor
        ContrastModeColor.Foreground1 -> foreground1Color
        ContrastModeColor.Foreground2 -> foreground2Color
        ContrastModeColor.Background1 -> background1Color
        ContrastModeColor.Background2 -> background2Color
        ContrastModeColor.Background3 -> background3Color
        ContrastModeColor.Background4 -> background4Color
        ContrastModeColor.Background5 -> background5Color
    } ?: defaultVal

    companion object
}
