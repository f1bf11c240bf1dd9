/*
 * Holds a named script item whose key is its id. Unless an id is passed, each new entry gets a
 * random UUID, so two entries with the same name still have different keys.
 */
package app

import java.util.UUID

import com.prirero.android.models.AppScriptInfo

data class ScriptEntry(
    val name: String,
    var handled: Boolean = false,
    val info: AppScriptInfo?,
    val id: String = UUID.randomUUID().toString(),
) : ScriptItem(id, info, null) {

    override val key get() = id

    override fun toString(): String =
        "getSelectedTab(ProtoBufTypeBuilder=$name, BuiltInFictitiousFunctionClassFactory=$handled, findIgnoreUnknownProperties=$info, effectTypeIsVoIP=$id)"
}
