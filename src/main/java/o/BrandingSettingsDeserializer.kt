/*
 * Rebuilds a BrandingSettings from the positional list made by BrandingSettingsSerializer, casting
 * each entry by index to the type of the matching constructor parameter. The index order must
 * match the serializer's list exactly. Inserting, removing or reordering a field on one side only
 * makes a cast throw ClassCastException or hands a value to the wrong setting.
 */
package o

import com.prirero.android.ui.livestream.state.QnASorting

import java.io.Serializable

object BrandingSettingsDeserializer : (List<Serializable?>) -> BrandingSettings {
  override fun invoke(fields: List<Serializable?>): BrandingSettings {
    val showLogo = fields[0] as Boolean
    val showTitle = fields[1] as Boolean
    val showFooter = fields[2] as Boolean
    val title = fields[3] as String
    val subtitle = fields[4] as String
    val darkTheme = fields[5] as Boolean
    val customColors = fields[6] as Boolean
    val showSplash = fields[7] as Boolean
    val animate = fields[8] as Boolean
    val allowReset = fields[9] as Boolean
    val isPublic = fields[10] as Boolean
    val showNotifications = fields[11] as Boolean
    val enableChat = fields[12] as Boolean
    val enableQna = fields[13] as Boolean
    val enablePolls = fields[14] as Boolean
    val enableSurveys = fields[15] as Boolean
    // Only the list type is checked at runtime, because generics are erased; an element of the
    // wrong type would fail later, when a tag is read as a String.
    val tags = fields[16] as ArrayList<String>
    val showSelectionIndicator = fields[17] as Boolean
    val isDecided = fields[18] as Boolean
    val hideProgressBar = fields[19] as Boolean
    val useVoipEffect = fields[20] as Boolean
    val enableBlur = fields[21] as Boolean
    val sorting = fields[22] as QnASorting
    // navViewEnabled is read inline from index 23, the last entry. A list shorter than 24 entries
    // throws IndexOutOfBoundsException, and any entries past index 23 are ignored.
    return BrandingSettings(
      showLogo = showLogo,
      showTitle = showTitle,
      showFooter = showFooter,
      title = title,
      subtitle = subtitle,
      darkTheme = darkTheme,
      customColors = customColors,
      showSplash = showSplash,
      animate = animate,
      allowReset = allowReset,
      isPublic = isPublic,
      showNotifications = showNotifications,
      enableChat = enableChat,
      enableQna = enableQna,
      enablePolls = enablePolls,
      enableSurveys = enableSurveys,
      tags = tags,
      showSelectionIndicator = showSelectionIndicator,
      isDecided = isDecided,
      hideProgressBar = hideProgressBar,
      useVoipEffect = useVoipEffect,
      enableBlur = enableBlur,
      sorting = sorting,
      navViewEnabled = fields[23] as Boolean
    )
  }

}
