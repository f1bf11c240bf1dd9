/*
 * Declares the contract for an activation form as interfaces: a presenter that loads, submits and
 * reacts to field changes, and a view that builds policy, spinner and text fields keyed by a tag
 * string. The view reads values back and shows errors by the same tag. A separate listener
 * receives close.
 */
package o

import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import shared.ActivationPageContract

import java.util.ArrayList

interface ActivationFormView {
    interface Listener {
        fun onClose()
    }

    interface FormView : ActivationPageContract.ActivationPageView {
        fun addPrireRoPolicies(activationFields: ArrayList<LegalRequirement>)
        fun addSpinnerInputField(tag: String, spinnerValues: List<ActivationInfo.Value>, text: String)
        fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, tag: String, text: String)
        fun getValueFromViewWithTag(tag: String): String
        fun installEvent(text: String)
        fun showErrorOnTextInputFieldWithTag(tag: String, text: String)
        fun showNoticesHtml(notices: String)
    }

    interface Presenter {
        fun loadForm()
        fun submit()
        fun onFieldsChanged()
    }
}
