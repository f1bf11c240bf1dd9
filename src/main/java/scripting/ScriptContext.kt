/*
 * Sealed base for script contexts: bind and label return the receiver unchanged so calls can
 * chain, and isNamed compares through the overridable name().
 */
package scripting

import com.prirero.android.models.AppScriptInfo

sealed class ScriptContext(
    private val name: String,
    @JvmField var scriptInfo: AppScriptInfo? = null
) {
    open fun name(): String = name

    open fun isNamed(name: String) = this.name() == name

    open fun bind(key: Any, value: String): ScriptContext {
        return this
    }

    open fun label(tag: String): ScriptContext {
        return this
    }
}
