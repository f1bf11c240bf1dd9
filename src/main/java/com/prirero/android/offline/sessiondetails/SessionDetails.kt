/*
 * Packs the details of one session into an Android Parcel and rebuilds them from one.
 * writeToParcel writes the fields in a fixed order and the nested Creator reads them back in that
 * same order, so the two must change together. equals and hashCode both use all nine fields, so
 * two copies with the same content are equal and hash alike.
 */
package com.prirero.android.offline.sessiondetails

import android.os.Parcel
import android.os.Parcelable
import com.prirero.android.models.agenda.RegularAgendaRowInfo

/**
 * Every field but tags may be null; tags must be non-null because writeToParcel reads tags.size.
 */
class SessionDetails(
    @JvmField val id: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val description: String?,
    @JvmField val date: String?,
    @JvmField val isReg: Boolean?,
    @JvmField val time: String?,
    @JvmField val hashTags: List<String>?,
    @JvmField val tags: List<RegularAgendaRowInfo.Tag>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeString(date)
        // A leading 0 marks a missing value, else 1 is followed by the value.
        val isReg = isReg
        // Example: true writes 1 then 1, false writes 1 then 0, and null writes a single 0.
        if (isReg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isReg) 1 else 0)
        }
        parcel.writeString(time)
        parcel.writeStringList(hashTags)
        // The count comes first so the reader knows how many serialized tags follow.
        parcel.writeInt(tags.size)
        for (tag in tags) {
            parcel.writeSerializable(tag)
        }
    }

    override fun toString(): String {
        return "SessionDetails(native_onBookmarkMouseUpEvent=$id, OverwritingInputMerger=$title" +
            ", findIgnoreUnknownProperties=$subtitle, BuiltInFictitiousFunctionClassFactory=$description" +
            ", setIconSize=$date, effectTypeIsVoIP=$isReg, ProtoBufTypeBuilder=$time" +
            ", onScreenBlur=$hashTags, toViewConnectivity=$tags)"
    }

    /**
     * A null field adds 0; with every field null and tags empty the result is 1, because an empty
     * list hashes to 1.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (subtitle?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (date?.hashCode() ?: 0)
        result = result * 31 + (isReg?.hashCode() ?: 0)
        result = result * 31 + (time?.hashCode() ?: 0)
        result = result * 31 + (hashTags?.hashCode() ?: 0)
        result = result * 31 + tags.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SessionDetails) {
            return false
        }
        // Uses ==, so two nulls match and lists compare element by element.
        return id == other.id &&
            title == other.title &&
            subtitle == other.subtitle &&
            description == other.description &&
            date == other.date &&
            isReg == other.isReg &&
            time == other.time &&
            hashTags == other.hashTags &&
            tags == other.tags
    }

    class Creator : Parcelable.Creator<SessionDetails> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SessionDetails {
            val id = parcel.readString()
            val title = parcel.readString()
            val subtitle = parcel.readString()
            val description = parcel.readString()
            val date = parcel.readString()
            // The second readInt runs only when the flag is nonzero, so a null, written as one
            // int, uses up just one int here.
            val isReg = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val time = parcel.readString()
            val hashTags = parcel.createStringArrayList()
            val count = parcel.readInt()
            // Tags are read untyped and cast unchecked to the Tag list on return.
            val tags = ArrayList<Any?>(count)
            for (i in 0 until count) {
                tags.add(parcel.readSerializable())
            }
            return SessionDetails(
                id, title, subtitle, description, date, isReg, time, hashTags,
                tags as List<RegularAgendaRowInfo.Tag>
            )
        }

        override fun newArray(size: Int): Array<SessionDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionDetails> = Creator()
    }
}
