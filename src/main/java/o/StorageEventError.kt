package o

import androidx.compose.ui.semantics.SemanticsPropertiesAndroid
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object StorageEventError {

    /** Sets the testTagsAsResourceId semantics property of [receiver] to true. */
    @JvmStatic
    fun setTestTagsAsResourceId(receiver: SemanticsPropertyReceiver) {
        // Always writes true; nothing here clears the property.
        receiver[SemanticsPropertiesAndroid.TestTagsAsResourceId] = true
    }
}
