/*
 * Holds a set of branding and feature settings as separate observable state holders, one per
 * constructor parameter, with tags kept in a StateList. The companion saver pairs
 * BrandingSettingsSerializer, which flattens the current values into a 24-entry list, with
 * BrandingSettingsDeserializer, which rebuilds an instance from that list by position. Field order
 * is therefore shared between the two and must change in both at once.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting

/**
 * Defaults only matter when an instance is built directly; restoring through the saver passes
 * every argument explicitly, so a default such as animate = true never replaces a saved false.
 */
class BrandingSettings(
  showLogo: Boolean = false,
  showTitle: Boolean = false,
  showFooter: Boolean = false,
  title: String = "",
  subtitle: String = "",
  darkTheme: Boolean = false,
  customColors: Boolean = false,
  showSplash: Boolean = false,
  animate: Boolean = true,
  allowReset: Boolean = false,
  isPublic: Boolean = false,
  showNotifications: Boolean = false,
  enableChat: Boolean = false,
  enableQna: Boolean = false,
  enablePolls: Boolean = false,
  enableSurveys: Boolean = false,
  tags: ArrayList<String> = arrayListOf(),
  showSelectionIndicator: Boolean = false,
  isDecided: Boolean = false,
  hideProgressBar: Boolean = true,
  useVoipEffect: Boolean = true,
  enableBlur: Boolean = false,
  sorting: QnASorting = QnASorting.TimeAscending,
  navViewEnabled: Boolean = true

) {
  companion object {
    // Saves the settings as an ordered list of their values and restores them from that list.
    val saver: StateSaver<BrandingSettings, *> = stateSaverOf(
      BrandingSettingsSerializer,
      BrandingSettingsDeserializer
    )
  }
  
  /**
   * Each constructor argument only seeds the holder of the same name; the parameter itself is not
   * kept, so all later reads and writes go through the holder's value.
   */
  val showLogo: StateHolder<Boolean> = state(showLogo)
  val showTitle: StateHolder<Boolean> = state(showTitle)
  val showFooter: StateHolder<Boolean> = state(showFooter)
  val title: StateHolder<String> = state(title)
  val subtitle: StateHolder<String> = state(subtitle)
  val darkTheme: StateHolder<Boolean> = state(darkTheme)
  val customColors: StateHolder<Boolean> = state(customColors)
  val showSplash: StateHolder<Boolean> = state(showSplash)
  val animate: StateHolder<Boolean> = state(animate)
  val allowReset: StateHolder<Boolean> = state(allowReset)
  val isPublic: StateHolder<Boolean> = state(isPublic)
  val showNotifications: StateHolder<Boolean> = state(showNotifications)
  val enableChat: StateHolder<Boolean> = state(enableChat)
  val enableQna: StateHolder<Boolean> = state(enableQna)
  val enablePolls: StateHolder<Boolean> = state(enablePolls)
  val enableSurveys: StateHolder<Boolean> = state(enableSurveys)
  /**
   * The tags are copied into a new StateList, so the caller's ArrayList is not held and later
   * edits to it are not seen here.
   */
  val tags: StateList<String> = StateList<String>().apply { addAll(tags.toList()) }
  val showSelectionIndicator: StateHolder<Boolean> = state(showSelectionIndicator)
  val isDecided: StateHolder<Boolean> = state(isDecided)
  val hideProgressBar: StateHolder<Boolean> = state(hideProgressBar)
  val useVoipEffect: StateHolder<Boolean> = state(useVoipEffect)
  val enableBlur: StateHolder<Boolean> = state(enableBlur)
  val sorting: StateHolder<QnASorting> = state(sorting)
  val navViewEnabled: StateHolder<Boolean> = state(navViewEnabled)
}
