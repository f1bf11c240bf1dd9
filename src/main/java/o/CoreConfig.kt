/*
 * Bundles optional app identity values with script info and a session ID, which is a fresh random
 * UUID unless supplied.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class CoreConfig(
    val appId: String? = null,
    val appName: String? = null,
    val appKey: String? = null,
    val appInfo: AppScriptInfo?,
    val uuid: String = UUID.randomUUID().toString()
) : ScriptConfig(
    uuid,
    appInfo
) {
    override fun getSessionId(): String {
        return uuid
    }
}
