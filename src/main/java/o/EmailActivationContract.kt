/*
 * Pairs an email activation view with its presenter: the presenter builds form fields through the
 * view, reads each value back by its field key, and hands a Bundle to the view on success.
 */
package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import shared.ActivationPageContract

interface EmailActivationContract {
    interface EmailView : ActivationPageContract.ActivationPageView {
        fun addSpinnerInputField(key: String, values: List<ActivationInfo.Value>, label: String)
        fun addTextInputField(type: ActivationInfo.Field.FieldType, key: String, label: String,
                              placeholder: String)
        /**
         * Takes the same key that the field was added with.
         */
        fun getValueFromViewWithTag(key: String): String
        fun showActivationSuccess(bundle: Bundle)
    }

    interface EmailPresenter {
        fun loadForm()
        fun onSubmit()
        fun onInputChanged()
    }
}
