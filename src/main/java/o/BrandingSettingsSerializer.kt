/*
 * Flattens a BrandingSettings into a 24-entry list of its current values, in the same order that
 * BrandingSettingsDeserializer reads them back by index.
 */
package o

import java.io.Serializable

object BrandingSettingsSerializer : (RenderContext, BrandingSettings) -> List<Serializable?> {
  /**
   * Tags are copied into a plain ArrayList snapshot, so the saved entry is a Serializable type
   * that later edits to the StateList do not change.
   */
  override fun invoke(version: RenderContext, settings: BrandingSettings): List<Serializable?> = listOf(
  settings.showLogo.value,
  settings.showTitle.value,
  settings.showFooter.value,
  settings.title.value,
  settings.subtitle.value,
  settings.darkTheme.value,
  settings.customColors.value,
  settings.showSplash.value,
  settings.animate.value,
  settings.allowReset.value,
  settings.isPublic.value,
  settings.showNotifications.value,
  settings.enableChat.value,
  settings.enableQna.value,
  settings.enablePolls.value,
  settings.enableSurveys.value,
  ArrayList(settings.tags),
  settings.showSelectionIndicator.value,
  settings.isDecided.value,
  settings.hideProgressBar.value,
  settings.useVoipEffect.value,
  settings.enableBlur.value,
  settings.sorting.value,
  settings.navViewEnabled.value
)

}
