/*
 * Builds a Custom Tabs intent coloured from the current theme or contrast mode, then opens the Uri
 * found in the navigation arguments. The navigator never keeps back stack entries: navigate always
 * returns null and popBackStack just reports success, so the tab stays outside the app's
 * navigation history.
 */
package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import app.Injection
import shared.ErrorReporter

/**
 * Opens Chrome Custom Tabs for a specified URI.
 */
@Navigator.Name(value = "chrome")
class ChromeCustomTabsNavigator(private val context: Context) : Navigator<ChromeCustomTabsNavigator.Destination>() {
  companion object {
    /**
     * Callers put the target Uri as a Parcelable under this key in the navigation arguments.
     */
    const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
  }

  /**
   * Nothing is ever pushed, so there is nothing to pop, and returning true lets the caller go on.
   */
  override fun popBackStack(): Boolean = true

  override fun createDestination(): Destination = Destination(this)

  override fun navigate(
    destination: Destination,
    args: Bundle?,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?,
  ): NavDestination? {
    val customTabsIntent =
      CustomTabsIntent.Builder().apply {
        // Theme data is read on every navigate, so a theme change applies to the next tab
        // launched.
        val themeHelper = ThemeHelper.getInstance()
        // path returns a missing node instead of null, so the chained lookups below don't throw
        // when keys are absent.
        val navigationBar: JsonNode = themeHelper.currentTheme().getDefault().path("navigation_bar")
        // Priority: the event's own theme's navigation bar colour, then the contrast mode's
        // Background3, then the bundled theme's. Each falls back to white.
        val contrastColor =
          when {
            themeHelper.bundleTheme != null ->
              themeHelper.parseColor(
                navigationBar.path("background_color").asText(),
                Color.WHITE,
              )
            Injection.contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default ->
              Injection.contrastModeHelper.colorOrDefault(ContrastModeColor.Background3, Color.WHITE)
            else ->
              themeHelper.parseColor(
                themeHelper.defaultTheme.getDefault().path("navigation_bar").path("background_color").asText(),
                Color.WHITE,
              )
          }
        // The title colour always comes from the current theme, whichever branch picked the
        // background.
        val textColor =
          themeHelper.parseColor(
            navigationBar.path("title").path("font_color").asText(),
            Color.WHITE,
          )
        // Example: a parsed background of 0x00336699 ORed with 0xFF000000 becomes 0xFF336699,
        // while the text colour is passed on as parsed.
        setDefaultColorSchemeParams(
          // Add an alpha channel to the colour code so the bars are fully opaque
          CustomTabColorSchemeParams.Builder()
            .setToolbarColor(contrastColor or -0x1000000)
            .setSecondaryToolbarColor(textColor)
            .setNavigationBarColor(contrastColor or -0x1000000)
            .setNavigationBarDividerColor(textColor)
            .build(),
        )
        setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        setStartAnimations(context, R.anim.slide_in_left, R.anim.slide_out_left)
        setExitAnimations(context, R.anim.slide_in_right, R.anim.slide_out_right)
      }.build()

    // Missing args or a missing key give null, and then no tab opens.
    val uri: Uri? = args?.getParcelable(URI_KEY)

    if (uri != null) {
      try {
        customTabsIntent.launchUrl(context, uri)
      } catch (e: ActivityNotFoundException) {
        // This is thrown when no installed app can handle the intent. It is reported and not
        // rethrown, so navigation doesn't crash.
        ErrorReporter.report(e)
      }
    }

    // Null tells the navigation component that no destination was added to the back stack.
    return null
  }

  class Destination(navigator: Navigator<out NavDestination>) : NavDestination(navigator)
}
