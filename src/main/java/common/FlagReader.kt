package common

/** The event's settings (its manifest's flags and app values, the person's dynamic extensions): core.RemoteConfig. */
interface FlagReader {

  /**
   * The empty companion lets extension members be declared as FlagReader.name.
   */
  companion object

  fun isDynamicContentUpdateEnabled(): Boolean
  fun hasDynamicExtension(name: String): Boolean
  fun isLocalNavigationEnabled(): Boolean
  fun isFeedUpdateAvailable(): Boolean
  fun isOfflineModeEnabled(): Boolean
  fun isCheckinLocalValidationEnabled(): Boolean
  fun isNotificationsUpdateRequired(): Boolean
  fun isNativeFrontloaderUpdateRequired(): Boolean
  fun loadDelayMillis(): Long
  fun isBlockingUsersEnabled(): Boolean
  fun isNativeBadgeRefreshEnabled(): Boolean
  fun update(dynamicExtensionData: Map<String, Any?>?, manifest: Map<String, Any?>?)
  fun refreshThrottle(): Int
}
