/*
 * Holds a script entry's optional title, subtitle, caption and template plus an enabled flag and
 * script info, passing id and info up to ScriptItem. Equality and hashing cover all seven
 * properties, so two items are equal only when their ids also match. Because id defaults to a
 * random UUID, two items built separately with the same text are unequal unless an id is supplied.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class TitledScriptItem(
    val title: String? = null,
    val subtitle: String? = null,
    val caption: String? = null,
    val template: createHmacTemplate? = null,
    val enabled: Boolean,
    val info: AppScriptInfo?,
    override val id: String = UUID.randomUUID().toString()
) : ScriptItem(id, info) {
    /**
     * Compares properties one by one and returns false at the first mismatch, id last.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TitledScriptItem) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (subtitle != other.subtitle) {
            return false
        }
        if (caption != other.caption) {
            return false
        }
        if (template != other.template) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        if (info != other.info) {
            return false
        }
        if (id != other.id) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val titleHash = (title?.hashCode() ?: 0)
        val subtitleHash = (subtitle?.hashCode() ?: 0)
        val captionHash = (caption?.hashCode() ?: 0)
        val templateHash = (template?.hashCode() ?: 0)
        val enabledHash = if (enabled) 1 else 0
        // Folds the seven hashes with multiplier 31 in declaration order; nulls add 0 and enabled
        // adds 1 or 0, matching equals.
        return (((((((((((titleHash * 31) + subtitleHash) * 31) + captionHash) * 31) + templateHash) * 31) + enabledHash) * 31) + (info?.hashCode() ?: 0)) * 31) + id.hashCode()
    }

    override fun toString(): String {
        return "native_getLocation(effectTypeIsVoIP=$title, native_onBookmarkMouseUpEvent=$subtitle, ProtoBufTypeBuilder=$caption, findIgnoreUnknownProperties=$template, removeAppearanceStreamGenerator=$enabled, BuiltInFictitiousFunctionClassFactory=$info, setIconSize=$id)"
    }

}
