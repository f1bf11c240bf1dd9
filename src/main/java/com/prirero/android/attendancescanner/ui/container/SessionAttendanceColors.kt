/*
 * Builds the colour set for the session attendance screen in a light and a dark variant. Both take
 * the toolbar pair from the accentColors composition local and the event pair from ThemeHelper's
 * current theme, so they can run only inside composition. Light uses fixed backgrounds and text
 * colours, while dark reads them from the contrast mode helper and fixes only the divider. Neither
 * variant passes the four status colours, so they keep their constructor defaults.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper

import o.accentColors
import o.contrastModeHelper as LocalContrastModeHelper

/**
 * Status colours default to fixed ARGB values; checkedIn and walkIn share one value, so a caller
 * wanting them distinct has to pass its own.
 */
data class SessionAttendanceColors(
  val eventPrimary: Color,
  val onEventPrimary: Color,
  val toolbar: Color,
  val onToolbar: Color,
  val primaryBackground: Color,
  val secondaryBackground: Color,
  val primaryText: Color,
  val secondaryText: Color,
  val dividerColor: Color,
  val checkedIn: Color = Color(4280259658L),
  val notCheckedIn: Color = Color(4294939904L),
  val walkIn: Color = Color(4280259658L),
  val notRegistered: Color = Color(4294917683L)
) {

  companion object {

    @Composable
    fun light(): SessionAttendanceColors {
      // Reading accentColors.current is what requires this function to be @Composable.
      val toolbar = accentColors.current.primary()
      val onToolbar = accentColors.current.secondary()
      val helper = ThemeHelper.getInstance()
      // Event colour is the theme's navigation bar background
      val eventPrimary = Color(helper.parseColor(helper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1))
      // The title colour comes from a separate ThemeHelper call rather than the theme path used
      // for the background above.
      val onEventPrimary = Color(ThemeHelper.getInstance().navigationBarTitleColor())
      val primaryBackground = Color.White
      val secondaryBackground = Color(4294440951L)
      val primaryText = Color(4279769370L)
      val secondaryText = Color(4286414978L)
      val dividerColor = Color(4292730333L)
      return SessionAttendanceColors(eventPrimary, onEventPrimary, toolbar, onToolbar, primaryBackground, secondaryBackground, primaryText, secondaryText, dividerColor)
    }

    @Composable
    fun dark(): SessionAttendanceColors {
      val helper = ThemeHelper.getInstance()
      // Event colour is the theme's navigation bar background
      val eventPrimary = Color(helper.parseColor(helper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1))
      val onEventPrimary = Color(ThemeHelper.getInstance().navigationBarTitleColor())
      val toolbar = accentColors.current.primary()
      val onToolbar = accentColors.current.secondary()
      // Backgrounds and text colours go through colorOrDefault on the helper from composition, so
      // they follow the active contrast mode.
      val primaryBackground = Color(LocalContrastModeHelper.current.colorOrDefault(ContrastModeColor.Background3))
      val secondaryBackground = Color(LocalContrastModeHelper.current.colorOrDefault(ContrastModeColor.Background4))
      val primaryText = Color(LocalContrastModeHelper.current.colorOrDefault(ContrastModeColor.Foreground1))
      val secondaryText = Color(LocalContrastModeHelper.current.colorOrDefault(ContrastModeColor.Foreground2))
      // The divider is the only dark neutral colour not taken from the contrast mode helper.
      val dividerColor = Color(4281348918L)
      return SessionAttendanceColors(eventPrimary, onEventPrimary, toolbar, onToolbar, primaryBackground, secondaryBackground, primaryText, secondaryText, dividerColor)
    }
  }
}
