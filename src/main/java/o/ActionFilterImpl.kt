/*
 * Decides whether list rows and bottom navigation items can be used offline, and fetches a
 * parameter map for an id. Both checks return false whenever the feature flag is off. Otherwise
 * each check parses its actions into functions and passes if any one function matches the offline
 * store's current settings. A function matches through an id in its parameters, a mapped script
 * path, or the legal-info script path. fetchParams turns any failure into null.
 */
package o

import app.Injection.sessionsRemote
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow

class ActionFilterImpl(
    private val flag: FeatureFlag = sessionsRemote.featureFlag.value,
    private val repository: DataSource = sessionsRemote.getAnnotations()
)  : ActionFilter {

    override suspend fun fetchParams(uid: String): Map<String, Any>? {
        return try {
            // An unsuccessful response yields null rather than its body, and any thrown error is
            // caught below, so callers see null for both cases.
            repository.fetch(uid).takeIf{ it.isSuccessful }?.body()
        }catch (t: Throwable){
            null
        }
    }

    override fun isOfflineAvailable(row: ItemRow): Boolean {
        if (!flag.isEnabled()) return false
        // A row with no target has no actions, so it is never offline available.
        val actions = row.target?.map { PrireRoUri.parse(it).toFunction() } ?: listOf()
        return actions.any { function ->
            val params: MutableMap<String, Any?>? = function.parameters
            // The id check runs on the top-level parameters and again on a nested "params" map; a
            // nested value that is not a map is treated as null and fails.
            hasOfflineId(params) || hasOfflineId(params?.get("params") as? MutableMap<String, Any?>)
                    ||
                    (function.uri.authority == "runscript"
                            && params?.get("path") as? String != null
                            && mapOpenAction(path = params?.get("path") as? String) != null
                            && mapOpenAction(path = params?.get("path") as? String)?.let {
                        // Only a Boolean true counts: for path "actions/open-agenda" the
                        // "nav_agenda" entry must hold offline_enabled true, and a string "true"
                        // would not match.
                        AppConfig.offlineStore.current().offlineActions()[it]?.get("offline_enabled") == true
                    } == true)
                    || (function.uri.authority == "runscript" && params?.get("path") as? String == "legal-info/show")
        }
    }

    override fun isNavItemOfflineAvailable(item: BottomNavItem): Boolean {
        if (!flag.isEnabled()) return false
        // Items are parsed as method calls rather than URIs, and here the mapped-path check
        // ignores the authority's case.
        return item.actions.map { PrireRoUri.fromMethodCall(it).toFunction() }.any { function ->
            val params: MutableMap<String, Any?>? = function.parameters
            hasOfflineId(params) || hasOfflineId(params?.get("params") as? MutableMap<String, Any?>) ||
                    (function.uri.authority.equals("runscript", ignoreCase = true) &&
                            params?.get("path") as? String != null &&
                            mapOpenAction(path = params?.get("path") as? String) != null &&
                            mapOpenAction(path = params?.get("path") as? String)?.let {
                                AppConfig.offlineStore.current().offlineActions()[it]?.get("offline_enabled") == true
                            } == true) || (function.uri.authority == "runscript" && params?.get("path") as? String == "legal-info/show")
        }
    }

    // Maps a script path to the navigation id whose offline setting applies to it.
    private fun mapOpenAction(path: String?): String? {
        return when(path){
            "actions/open-agenda" -> "nav_agenda"
            "actions/scan-bcx" -> "nav_bcx_scan"
            else -> null
        }
    }

    private fun hasOfflineId(params: Map<String, Any?>?): Boolean {
        if (params == null) return false
        val offlineActions = AppConfig.offlineStore.current().offlineActions()
        return offlineActions.isOfflineEnabled(id = params["id"] as? String ?: "") ||
                offlineActions.isOfflineEnabled(id = params["_id"] as? String ?: "") ||
                offlineActions.isOfflineEnabled(id = params["nav_id"] as? String ?: "") ||
                offlineActions.isOfflineEnabled(id = params["fp_ext_id"] as? String ?: "")

    }

    private fun Map<String, Map<String, Any?>>.isOfflineEnabled(id: String) =
        this[id]?.get("offline_enabled") == true
}
