/*
 * A callback that takes a name and optional script info and ignores both.
 */
package o

import com.prirero.android.models.AppScriptInfo

object ScriptInfoHandler : (String, AppScriptInfo?) -> Unit {
    override fun invoke(name: String, info: AppScriptInfo?) {
        // Do nothing
    }
}
