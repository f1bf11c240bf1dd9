package o

import com.prirero.android.models.AppScriptInfo

/**
 * Wrapper class to hold all the values for the different scripts going to be used in the app.
 *
 * @property scriptName name that identifies the script
 * @property appScriptInfo script's information
 */
sealed class ScriptHolder(
        private val scriptName: String,
        var appScriptInfo: AppScriptInfo,
        var startPolicy: StartPolicy = NotNeeded
) : BaseScript(scriptName, appScriptInfo) {
    /**
     * Returns the name given at construction; startPolicy is NotNeeded unless another is passed.
     */
    override fun getName() = scriptName
}
