/*
 * Holds feature flags and app settings taken from remote maps, and answers feature queries from
 * them. update replaces a stored section only when its entry is present and has the expected type.
 * Before any update, each query sees empty collections and falls back to its default. Most flags
 * are read from manifestFlags entries shaped as enabled.android plus an optional version string,
 * and each flag has its own defaults.
 */
package core

import common.FlagReader
import common.Version

class RemoteConfig : FlagReader {
    private var personDynamicExtensions: List<String> = emptyList()

    private var manifestFlags: Map<String, Any> = emptyMap()

    private var appConfig: Map<String, Any> = emptyMap()

    override fun hasDynamicExtension(name: String): Boolean {
        return personDynamicExtensions.contains(name)
    }

    /**
     * toMap copies the app and manifest maps, so the caller's later edits to them don't reach the
     * stored flags.
     */
    override fun update(dynamicExtensionData: Map<String, Any?>?, manifest: Map<String, Any?>?) {
        try {
            if (dynamicExtensionData != null) {
                (dynamicExtensionData["personDynamicExtensions"] as? List<String>)?.let {
                    personDynamicExtensions = it
                }
            }

            if (manifest != null) {
                (manifest["app"] as? Map<String, Any>)?.let {
                    appConfig = it.toMap()
                }

                (manifest["manifest"] as? Map<String, Any>)?.let {
                    manifestFlags = it.toMap()
                }
            }
        } catch (error: Throwable) {
            // A failed update keeps the values that were already stored
        }
    }

    /**
     * A missing or non-map entry gives true, and a map without enabled gives false. Otherwise
     * android must be true and the parsed version must compare at least 1.0.0.
     */
    override fun isDynamicContentUpdateEnabled(): Boolean {
        return manifestFlags["dynamic-content-update"]?.let { value ->
            val flag = value as? Map<String, Any> ?: return true
            flag["enabled"]?.let { enabled ->
                val enabledAndroid = (enabled as? Map<String, Any>)?.get("android") as? Boolean
                if (enabledAndroid == true) {
                    val minVersion = flag["version"] as? String
                    val version = Version.parse(minVersion)
                    version.compareTo(Version(1, 0, 0)) >= 0
                } else false
            } ?: false
        } ?: true
    }

    /**
     * Same shape as dynamic content update, but every fallback gives false, including a missing or
     * non-map entry.
     */
    override fun isLocalNavigationEnabled(): Boolean {
        return manifestFlags["local-navigation"]?.let { value ->
            val flag = value as? Map<String, Any> ?: return false
            flag["enabled"]?.let { enabled ->
                val enabledAndroid = (enabled as? Map<String, Any>)?.get("android") as? Boolean
                if (enabledAndroid == true) {
                    val minVersion = flag["version"] as? String
                    val version = Version.parse(minVersion)
                    version.compareTo(Version(1, 0, 0)) >= 0
                } else false
            }
        } ?: false
    }

    /**
     * Defaults to 10 when the entry is missing or not an Int.
     */
    override fun refreshThrottle(): Int = appConfig["refresh_throttle"] as? Int ?: 10

    /**
     * load_delay is in seconds: the default 3 gives 3000 ms, and a stored 5 gives 5000.
     */
    override fun loadDelayMillis(): Long = (appConfig["load_delay"] as? Int ?: 3)*1000.toLong()

    /**
     * Available only when the feed version parses to at least 1.1.0.
     */
    override fun isFeedUpdateAvailable(): Boolean {
        val natureV = Version.parse((manifestFlags["feed"] as? Map<String, Any>)?.get("version") as? String)
        return natureV.compareTo(Version(1, 1, 0)) >= 0
    }

    /**
     * Returns enabled.android as stored, and false when any level is missing.
     */
    override fun isOfflineModeEnabled(): Boolean {
        return manifestFlags["offline-mode"]?.let { value ->
            val flag = value as? Map<String, Any> ?: return false
            flag["enabled"]?.let { enabled ->
                (enabled as? Map<String, Any>)?.get("android") as? Boolean
            } ?: false
        } ?: false
    }

    /**
     * Defaults to true when the entry or its enabled map is missing, and also when enabled has no
     * Boolean android value.
     */
    override fun isCheckinLocalValidationEnabled(): Boolean {
        return manifestFlags["checkin-local-validation"]?.let { flag ->
            (flag as? Map<String, Any>)?.get("enabled")?.let { enabled ->
                (enabled as? Map<String, Any>)?.get("android") as? Boolean
            } ?: true
        } ?: true
    }

    /**
     * A plain let is used instead of ?.let, so a missing entry still reaches Version.parse, with
     * null.
     */
    override fun isNotificationsUpdateRequired(): Boolean =
            manifestFlags["notifications"].let { notifications ->
                (notifications as? Map<String, Any>)?.get("version").let { version ->
                    Version.parse(version as? String).compareTo(Version(1, 1, 0)) < 0
                }
            }

    /**
     * Same check as notifications, against 1.20.0.
     */
    override fun isNativeFrontloaderUpdateRequired(): Boolean =
            manifestFlags["native-frontloader"].let { notifications ->
                (notifications as? Map<String, Any>)?.get("version").let { version ->
                    Version.parse(version as? String).compareTo(Version(1, 20, 0)) < 0
                }
            }

    /**
     * Off unless enabled.android is true.
     */
    override fun isBlockingUsersEnabled(): Boolean {
        return manifestFlags["blocking-users"]?.let { flag ->
            (flag as? Map<String, Any>)?.get("enabled")?.let { enabled ->
                (enabled as? Map<String, Any>)?.get("android") as? Boolean
            } ?: false
        } ?: false
    }

    /**
     * Same rule as blocking users: any missing level gives false.
     */
    override fun isNativeBadgeRefreshEnabled(): Boolean {
        return manifestFlags["native-badge-refresh"]?.let { flag ->
            (flag as? Map<String, Any>)?.get("enabled")?.let { enabled ->
                (enabled as? Map<String, Any>)?.get("android") as? Boolean
            } ?: false
        } ?: false
    }

}
