/*
 * An immutable holder of four optional parts, each defaulting to null, with value-style equality.
 * hashCode and equals read the same four fields, so holders that compare equal also hash equal,
 * which keeps them consistent as map keys or set members.
 */
package o

class PartsHolder(
    val scaleFactor: ScaleFactor? = null,

    val elementList: ElementList? = null,

    val serializationType: SerializationType? = null,

    val looperSetting: LooperSetting? = null
)
{

    override fun hashCode(): Int {
        // Folds the fields with the multiplier 31, and a null field contributes 0. An all-null
        // holder hashes to 0, and one with only looperSetting set hashes to that part's own hash.
        var result = scaleFactor?.hashCode() ?: 0
        result = 31 * result + (elementList?.hashCode() ?: 0)
        result = 31 * result + (serializationType?.hashCode() ?: 0)
        result = 31 * result + (looperSetting?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartsHolder) return false

        // != calls each part's equals and treats two nulls as equal.
        if (scaleFactor != other.scaleFactor) return false
        if (elementList != other.elementList) return false
        if (serializationType != other.serializationType) return false
        if (looperSetting != other.looperSetting) return false

        return true
    }

    override fun toString(): String {
        // The labels are fixed strings that do not match the property names.
        return "couldDeserialize(" +
                "effectTypeIsVoIP=$scaleFactor, " +
                "native_onBookmarkMouseUpEvent=$elementList, " +
                "findIgnoreUnknownProperties=$serializationType, " +
                "BuiltInFictitiousFunctionClassFactory=$looperSetting)"
    }

}
