/*
 * Fragment for a third-party login activation form that a presenter builds field by field.
 * onCreateView binds the views and calls loadForm. The presenter then calls back to add text
 * fields, spinners, policy views and notices HTML. Each field is keyed by a string id stored as
 * its view tag. The presenter reads values back by tag and marks errors on them the same way. The
 * continue button submits through the presenter. Results come back as either an error dialog or
 * installEvent, which moves on to sync.
 */
package com.prirero.android.activation.thirdpartylogin

import android.view.View
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import o.ActivationFormView
import app.ThirdPartyLoginPresenter
import common.ErrorNotifier

class ActivationThirdPartyLoginFragment : ActivationPageFragment(),
        ActivationFormView.FormView {

    private lateinit var presenter: ActivationFormView.Presenter
    private lateinit var formContainer: android.widget.LinearLayout
    private lateinit var prireRoPolicyContainer: android.widget.LinearLayout
    private lateinit var noticesHtml: android.widget.TextView

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here, before onCreateView, because onCreateView calls
        // loadForm on it.
        presenter = ThirdPartyLoginPresenter(this)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        val view = inflater.inflate(R.layout.fragment_third_party_login_activation, null)
        formContainer = view.findViewById(R.id.formContainer)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)

        // button, titleTextView, descriptionTextView and progressBar are inherited from
        // ActivationPageFragment and are set here before loadForm runs.
        button = view.findViewById(R.id.continueButton)
        titleTextView = view.findViewById(R.id.title)
        descriptionTextView = view.findViewById(R.id.description)
        progressBar = view.findViewById(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)

        presenter.loadForm()
        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    /**
     * Attached on each start, and each call replaces the earlier listener. Clicks are ignored
     * while isButtonEnabled is false.
     */
    private fun initListeners() = button.setOnClickListener {
        if (isButtonEnabled) presenter.submit()
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_COMPACT)
        } else android.text.Html.fromHtml(html)
        noticesHtml.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<com.prirero.android.legalrequirements.data.LegalRequirement>) {
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun onPolicyCheckBoxClicked() {
        // Ticking a policy checkbox counts as a form change, so the presenter re-evaluates the
        // form the same way it does for a field edit.
        presenter.onFieldsChanged()
    }

    override fun addTextInputField(fieldType: com.prirero.android.models.ActivationInfo.Field.FieldType, id: String,
                                   placeholder: String) {
        // The layout carries the tag too (its edit text has it), so the lookups below find the layout first.
        formContainer.addView(createTextInputField(fieldType, id, placeholder).apply { tag = id })
    }

    override fun addSpinnerInputField(id: String, values: List<com.prirero.android.models.ActivationInfo.Value>,
                                      label: String) {
        // No tag is applied here, so finding this spinner by id in getValueFromViewWithTag depends
        // on what createSpinnerInputField sets.
        formContainer.addView(createSpinnerInputField(id, values, label))
    }

    // Text of an input field, or the identifier of the value selected in a spinner
    override fun getValueFromViewWithTag(id: String): String = when (val field = formContainer.findViewWithTag<android.view.View>(id)) {
        is com.google.android.material.textfield.TextInputLayout -> field.editText?.text.toString()
        is android.widget.Spinner -> activationSpinnerDataAdapters[id]?.values?.get(field.selectedItemPosition)?.identifier ?: ""
        else -> ""
    }

    /**
     * An id with no matching tagged view gives null, and then no error is shown.
     */
    override fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        formContainer.findViewWithTag<com.google.android.material.textfield.TextInputLayout>(id)?.apply {
            isErrorEnabled = true
            error = errorMessage
        }
    }

    /**
     * Has no override modifier, so it is not part of the view contract the presenter calls.
     * Turning isErrorEnabled off also removes the space reserved for the error text.
     */
    fun clearErrorOnTextInputFieldWithId(id: String) {
        formContainer.findViewWithTag<com.google.android.material.textfield.TextInputLayout>(id)?.apply {
            isErrorEnabled = false
            error = ""
        }
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // Only 401 gets the unauthorized dialog (code 1704, key "account.tpl.unauthorized" after
        // concatenation). Any other code, such as 500, shows code 1601 with the activation
        // assistance key. i18nKey is not read in either branch.
        if (errorCode == 401) {
            ErrorNotifier.showErrorDialog(
                    childFragmentManager, 1704, "account.tpl" +
                    ".unauthorized", null
            )
        } else {
            ErrorNotifier.showErrorDialog(
                    childFragmentManager,
                    1601,
                    "instantiation.activation_assistance",
                    null
            )
        }
    }

    /**
     * Opens sync with the activation code, flagged as an invitation opened from the event list.
     */
    override fun installEvent(activationCode: String) {
        com.prirero.android.fragments.sync.SyncFragment.syncFragmentDirections(activationCode, null, null,
        com.prirero.android.fragments.sync.data.SyncParams.isAnInvitation(true).openedFromEventList(true), null).also {
            // popUpTo nav_graph with inclusive true clears the back stack up to and including the
            // graph root, so Back does not return to this form.
            androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(it, androidx.navigation
                    .NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
        }
    }
}
