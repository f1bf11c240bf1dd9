/*
 * Writes a packed unit into a reusable Parcel as a one-byte type code. When a unit type is
 * present, the float value follows.
 */
package common

import android.os.Parcel

class ParcelEncoder {

    var parcel: Parcel = Parcel.obtain()

    fun writeField(index: Long) {

        val indicator = PackedUnit.typeOf(index)

        // The type codes are 0 for none, 1 for the primary kind and 2 for the secondary kind; any
        // other type is also written as 0.
        val type = when {
            UnitType.isSame(indicator, UnitType.none()) -> 0
            UnitType.isSame(indicator, UnitType.primaryKind()) -> 1
            UnitType.isSame(indicator, UnitType.secondaryKind()) -> 2
            else -> 0
        }

        parcel.writeByte(type.toByte())

        // The value itself is only written when a unit type is present.
        if (!UnitType.isSame(PackedUnit.typeOf(index), UnitType.none())) {
            parcel.writeFloat(PackedUnit.valueOf(index))
        }

    }
}
