package com.prirero.android.activation.emaillogin.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.models.ActivationInfo
import com.google.android.material.textfield.TextInputEditText
import o.EmailActivationContract
import o.EmailActivationPresenter

class ActivationEmailFormFragment : ActivationPageFragment(), EmailActivationContract.EmailView {

    companion object {
        const val EMAIL_USER_ARG = "email_user_arg"
        const val EMAIL_ACTIVATION_RESPONSE_ARG = "email_activation_response_arg"
    }

    private lateinit var formContainer: LinearLayout

    private lateinit var presenter: EmailActivationContract.EmailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here from the fragment arguments so it exists before onCreateView calls loadForm.
        presenter = EmailActivationPresenter(arguments, this)
    }

    /**
     * Inflating view and retrieving elements
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_email_form_activation, null).apply {
            // Views are bound before loadForm because the presenter's callbacks add fields
            // straight into formContainer.
            formContainer = findViewById(R.id.formContainer)
            button = findViewById(R.id.button)
            titleTextView = findViewById(R.id.titleTextView)
            descriptionTextView = findViewById(R.id.descriptionTextView)

            presenter.loadForm()
        }

    override fun onStart() {
        super.onStart()
        // Runs on every start; setOnClickListener replaces the previous listener, so repeated
        // starts never stack submit handlers.
        initListeners()
    }

    /**
     * Init form submit listener with click listener
     */
    private fun initListeners() {
        button.setOnClickListener {
            // A click submits only when isButtonEnabled() returns true; otherwise it is ignored.
            if (isButtonEnabled) {
                presenter.onSubmit()
            }
        }
    }

    /**
     * Creates a text input field basing on the received
     *
     * @param fieldType the field type (text or date)
     * @param id the id to set to field
     * @param label the label to set at top of field
     * @param placeholder the placeholder to set inside the field
     */
    override fun addTextInputField(
        fieldType: ActivationInfo.Field.FieldType,
        id: String,
        label: String,
        placeholder: String
    ) {
        createTextInputFieldWithLabel(fieldType, id, label, placeholder).apply {
            // The tag lookup searches only the new field's own subtree, because it runs before the
            // field is attached to formContainer.
            addTextInputListener(findViewWithTag(id) as TextInputEditText)
        }.apply {
            formContainer.addView(this)
        }
    }

    /**
     * Add text change listener
     */
    private fun addTextInputListener(textInput: TextInputEditText) {
        textInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Every text change, including each typed character, notifies the presenter.
                    presenter.onInputChanged()
                }

                override fun afterTextChanged(editable: Editable) {
                }
            })
    }


    /**
     * Creates a spinner input field from values
     */
    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        createSpinnerInputField(id, values, label).apply {
            formContainer.addView(this)
        }
    }

    /**
     * Retrieves value written by user
     * at the view with a certain tag
     *
     * @param id the tag to find the view
     * @return String the selected value from view
     */
    override fun getValueFromViewWithTag(id: String): String =
        formContainer.findViewWithTag<View>(id)?.let { field ->
            when (field) {
                is TextInputEditText -> {
                    field.text.toString()
                }
                is Spinner -> {
                    // A spinner yields the identifier of the selected value, not its shown text.
                    // If no adapter is registered for this id, or the identifier is null, the
                    // result falls back to "".
                    activationSpinnerDataAdapters[id]
                        ?.let { adapter ->
                            adapter.values[field.selectedItemPosition]?.identifier
                        }
                }
                else -> {
                    ""
                }
            }
        } ?: ""

    override fun showActivationSuccess(bundle: Bundle) {
        showFragmentNoStack(R.id.to_fragment_email_success, bundle)
    }
}
