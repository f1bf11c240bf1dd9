/*
 * A parcelable result passed between dialogs and screens. It holds a UUID that identifies one
 * result and a flag saying whether that result has been handled. withDismissed copies the id with
 * the flag set, so a handled result keeps its identity. Equality comes from the data class.
 */
package com.prirero.android.ui.videocall

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class DialogResult(
    var id: UUID = UUID.randomUUID(),
    val dismissed: Boolean = false
) : Parcelable {

    companion object Companion {

        @JvmField
        val CREATOR: Parcelable.Creator<DialogResult> = object : Parcelable.Creator<DialogResult> {

            override fun createFromParcel(parcel: Parcel): DialogResult {
                // Reads must follow writeToParcel's order: the UUID first, then the flag int.
                val id = parcel.readSerializable() as UUID
                val dismissed = parcel.readInt() != 0
                return DialogResult(id, dismissed)
            }

            override fun newArray(size: Int): Array<DialogResult?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun withDismissed(result: DialogResult): DialogResult {
            return DialogResult(result.id, dismissed = true)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(id)
        parcel.writeInt(if (dismissed) 1 else 0)
    }

    override fun toString(): String {
        return StringBuilder("DialogResult(native_onBookmarkMouseUpEvent=")
            .append(id)
            .append(", findIgnoreUnknownProperties=")
            .append(dismissed)
            .append(')')
            .toString()
    }

    override fun hashCode(): Int {
        // Same id with dismissed true hashes exactly one higher than with false.
        return id.hashCode() * 31 + (if (dismissed) 1 else 0)
    }
}
