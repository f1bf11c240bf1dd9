package com.prirero.android.activation.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.models.ActivationInfo

/**
 * The server's answer to an e-mail activation request: the token of the PIN it mailed, whether an
 * account is created, and the form of extra fields to fill in before the PIN (none: the PIN page
 * follows at once). Parcelled to the form page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DsEmailActivationResponse(
    var token: String = "",
    var message: String = "",
    var createAccount: Boolean = false,
    var form: Map<String, ActivationInfo.Field> = HashMap()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(message)
        dest.writeInt(if (createAccount) 1 else 0)
        dest.writeSerializable(HashMap(form))
    }

    companion object CREATOR : Parcelable.Creator<DsEmailActivationResponse> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(source: Parcel) = DsEmailActivationResponse(source.readString().orEmpty(),
            source.readString().orEmpty(), source.readInt() == 1, source.readSerializable() as HashMap<String, ActivationInfo.Field>)

        override fun newArray(size: Int) = arrayOfNulls<DsEmailActivationResponse>(size)
    }
}
