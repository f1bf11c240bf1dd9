/*
 * A Parcelable value that holds a PDF's id, location, title and no-cache flag, so a document can
 * travel through fragment arguments. Equality and hashing cover all four fields.
 */
package com.prirero.android.pdf.loading

import android.os.Parcel
import android.os.Parcelable

class PDFDocument(
    @JvmField val id: String,
    @JvmField val docLocation: String,
    @JvmField val title: String,
    @JvmField val noCache: Boolean = true
) : Parcelable {

    class Creator : Parcelable.Creator<PDFDocument> {
        /**
         * Reads the fields in the same order that writeToParcel writes them; changing one order
         * without the other corrupts the result.
         */
        override fun createFromParcel(parcel: Parcel): PDFDocument {
            val id = parcel.readString()
            val docLocation = parcel.readString()
            val title = parcel.readString()
            val noCache = parcel.readInt() != 0
            // If the parcel holds a null string, the non-null assertion throws
            // NullPointerException.
            return PDFDocument(id!!, docLocation!!, title!!, noCache)
        }

        override fun newArray(size: Int): Array<PDFDocument?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        val idHash = id.hashCode()
        val docLocationHash = docLocation.hashCode()
        val titleHash = title.hashCode()
        // Example: id "a", location "b", title "c" with noCache true give ((97*31+98)*31+99)*31+1
        // = 2986975; larger values wrap silently on overflow.
        return ((idHash * 31 + docLocationHash) * 31 + titleHash) * 31 + (if (noCache) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PDFDocument) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (docLocation != other.docLocation) {
            return false
        }
        if (title != other.title) {
            return false
        }
        return noCache == other.noCache
    }

    override fun toString(): String {
        return "PDFDocument(native_onBookmarkMouseUpEvent=" + id + ", ProtoBufTypeBuilder=" + docLocation + ", findIgnoreUnknownProperties=" + title + ", effectTypeIsVoIP=" + noCache + ')'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(docLocation)
        parcel.writeString(title)
        // The boolean is stored as an int, 1 for true, and is read back as true when non-zero.
        parcel.writeInt(if (noCache) 1 else 0)
    }

    companion object {
        /**
         * Android looks up this static field by the name CREATOR when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PDFDocument> = Creator()
    }
}
