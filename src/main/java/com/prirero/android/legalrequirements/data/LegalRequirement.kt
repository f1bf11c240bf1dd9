package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/** A legal document that the user accepts before activating: [text] beside a checkbox, [linkLabel] opens [link]. */
@JsonIgnoreProperties(ignoreUnknown = true)
class LegalRequirement : Serializable {
    @JvmField var id: String = ""
    @JvmField var text: String = ""
    @JvmField var linkLabel: String = ""
    @JvmField var link: String = ""
    @JvmField var isAccepted: Boolean = false
}
