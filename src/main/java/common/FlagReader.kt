package common

interface FlagReader {

  /**
   * The empty companion lets extension members be declared as FlagReader.name.
   */
  companion object

  fun isActive(): Boolean
  fun isEnabled(name: String): Boolean
  fun isAvailable(): Boolean
  fun isAllowed(): Boolean
  fun isVisible(): Boolean
  fun isSupported(): Boolean
  fun isRequired(): Boolean
  fun isReady(): Boolean
  fun longValue(): Long
  fun isDefault(): Boolean
  fun isOverridden(): Boolean
  fun onValuesChanged(oldValues: Map<String, Any?>, newValues: Map<String, Any?>)
  fun intValue(): Int
}
