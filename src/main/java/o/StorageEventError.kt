package o

import androidx.compose.ui.semantics.SemanticsPropertiesAndroid

object StorageEventError {

    /** Sets the testTagsAsResourceId semantics property of [receiver] to true. */
    @JvmStatic
    fun findIgnoreUnknownProperties(receiver: rg) {
        // Always writes true; nothing here clears the property.
        receiver[SemanticsPropertiesAndroid.TestTagsAsResourceId] = true
    }
}
