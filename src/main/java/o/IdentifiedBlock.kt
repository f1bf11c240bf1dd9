/*
 * Defines a leaf block with a name and optional label; without an explicit id each instance gets a
 * fresh random UUID string, so two blocks with the same name and label are unequal unless given
 * the same id.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * A block with a name and optional label; its id is random unless given
 */
class IdentifiedBlock(val name: String, val label: String?, override val scriptInfo: AppScriptInfo?, override val id: String = UUID.randomUUID().toString()) : FeedBlock(id, scriptInfo) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentifiedBlock) return false
        if (name != other.name) return false
        if (label != other.label) return false
        if (scriptInfo != other.scriptInfo) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Folds name, label, scriptInfo and id with multiplier 31, nulls counting as 0.
     */
    override fun hashCode(): Int {
        return ((name.hashCode() * 31 + (label?.hashCode() ?: 0)) * 31 + (scriptInfo?.hashCode() ?: 0)) * 31 +
                id.hashCode()
    }

    override fun toString(): String {
        return "zzjuzzb(effectTypeIsVoIP=$name, BuiltInFictitiousFunctionClassFactory=$label, " +
                "ProtoBufTypeBuilder=$scriptInfo, native_onBookmarkMouseUpEvent=$id)"
    }
}
