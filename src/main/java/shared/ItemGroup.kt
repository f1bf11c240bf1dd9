/*
 * A name, an item list and an enabled flag layered on InsetState with default EdgeInsets; equals
 * and hashCode compare only these three fields.
 */
package shared

public class ItemGroup private constructor(
    @JvmField public val name: String?=null,
    @JvmField public val items: List<GroupItem>? = null,
    @JvmField public val enabled: Boolean = false,
) : InsetState(EdgeInsets()) {

    /**
     * The primary constructor is private, so outside code always gets null, null and false.
     */
    public constructor() : this(null, null, false)

    override fun toString(): String {
        return "getErrorResolutionPendingIntent(ProtoBufTypeBuilder=$name, findIgnoreUnknownProperties=$items, native_onBookmarkMouseUpEvent=$enabled)"
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        // Combines the fields with the factor 31; for example, a null name, null items and enabled
        // true give (0*31+0)*31+1 = 1.
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (if (enabled) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemGroup) return false

        if (name != other.name) return false
        if (items != other.items) return false
        if (enabled != other.enabled) return false

        return true
    }
}
