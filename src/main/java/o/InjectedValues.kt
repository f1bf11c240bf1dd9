package o

import app.ApiService
import kotlinx.coroutines.CoroutineScope

/*
 * Values that app.Injection builds lazily through the factories of this package. No code in the
 * sources reads a member of them; they hold what their factories hand in.
 */

class PlatformProbe

class SelectClauseRegistry

class TypeAliasScope

class BlockRunner

class HmacParams

class ScopeWrapper(val scope: CoroutineScope)

class ScalingSettings(val api: ApiService)

/** What the requests say about this device and its connection. */
class ConnectionInfo(
    val connectivityManager: android.net.ConnectivityManager,
    val eventHolder: app.EventHolder,
    val deviceId: String?,
    val displayInfo: android.util.DisplayMetrics,
    val scope: CoroutineScope
)
