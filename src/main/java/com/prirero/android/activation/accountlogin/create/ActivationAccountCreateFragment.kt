/*
 * Shows the account-creation page of the activation flow: two password fields, policy views and a
 * notices block, with the decisions left to AccountCreatePresenter. The presenter is built in
 * onCreate. Views are bound in onCreateView before bindTexts runs, and the click and text
 * listeners are attached in onStart. Password edits and checkbox clicks go to the presenter. The
 * presenter calls back through the view interface to set hints, colours, policies and dialogs, to
 * read the field values and to navigate with showFragmentNoStack.
 */
package com.prirero.android.activation.accountlogin.create

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.AccountCreateContract
import common.AccountCreatePresenter
import core.SchemeConfig

class ActivationAccountCreateFragment: ActivationPageFragment(), AccountCreateContract.AccountCreateView {

    /**
     * Each view field is assigned in onCreateView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView
    private lateinit var noticesHtml: TextView
    private lateinit var presenter: AccountCreateContract.Presenter

    companion object {
        /**
         * Bundle key for the email read in onCreate.
         */
        const val USER_EMAIL_ARG = "user_email"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty email rather than failing. The presenter is built
        // here because onCreateView calls presenter.bindTexts().
        val email = arguments?.getString(USER_EMAIL_ARG) ?: ""
        this.presenter = AccountCreatePresenter(SchemeConfig.scheme(), email, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No parent is passed, so the root's layout attributes get no parent LayoutParams; the
        // fragment framework attaches the returned view.
        val root = inflater.inflate(R.layout.fragment_account_login_creation, null)

        prireRoPolicyContainer = root.findViewById(R.id.prireRoPolicyContainer)
        passwordTextInput = root.findViewById(R.id.passwordTextInput)
        passwordDescriptionTextView = root.findViewById(R.id.passwordDescriptionTextView)
        passwordConfirmTextInput = root.findViewById(R.id.passwordConfirmTextInput)
        passwordConfirmDescriptionTextView =
            root.findViewById(R.id.passwordConfirmDescriptionTextView)
        // button and progressBar are not declared here; these assignments go to properties
        // inherited from ActivationPageFragment.
        button = root.findViewById(R.id.button)
        progressBar = root.findViewById(R.id.progressBar)
        noticesHtml = root.findViewById(R.id.noticesHtml)


        // Runs only after every view above is bound, so any display callback the presenter makes
        // from bindTexts finds its lateinit views set.
        presenter.bindTexts()

        return root
    }

    override fun onStart() {
        super.onStart()

        initListeners()
    }

    private fun initListeners() {
        // Taps are ignored while the inherited isButtonEnabled is false.
        button.setOnClickListener {
            if (isButtonEnabled)
                presenter.signUp()
        }

        // onStart can run again for the same view. Removing each watcher before adding it keeps
        // one registration per field, so the presenter still gets one call per edit rather than
        // one per restart.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    /**
     * onTextChanged passes the field's full current text, so the presenter always receives the
     * whole password, not just the changed characters.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }

    }

    private val confirmTextWatcher = object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onConfirmPasswordChanged(s.toString())
        }

    }

    /**
     * Appends to the container without clearing it, so each call adds one more view.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val view = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(view)
    }

    /**
     * The only action is asking the presenter to validate again.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.onValidate()
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragmentNoStack(
            R.id.to_fragment_email_success,
            bundle
        )
    }

    /**
     * If editText is null, the nullable toString yields the string "null", not an empty string.
     */
    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    override fun getPasswordConfirmationInputValue(): String {
        return passwordConfirmTextInput.editText?.text.toString()
    }

    override fun showNoticesHtml(html: String) {
        with(noticesHtml) {
            visibility = View.VISIBLE
            // The two-argument Html.fromHtml exists from API 24 (N); older devices fall back to
            // the one-argument form.
            text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    html,
                    Html.FROM_HTML_MODE_COMPACT
                )
                else Html.fromHtml(html)
            // Without LinkMovementMethod, links in the HTML would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun displayPasswordConfirmMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        // A mismatch is shown in this fixed colour instead of an error colour.
        passwordConfirmDescriptionTextView.setTextColor(Color.parseColor("#FF9B9B9B"))
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        with(passwordDescriptionTextView) {
            // colorCode is a colour resource id, resolved here through resources.getColor, not a
            // raw colour value.
            setTextColor(resources.getColor(colorCode))
        }
    }

    /**
     * The empty positive-button listener leaves dismissal to the dialog's default behaviour.
     */
    override fun showErrorDialog(title: String, message: String, labelPositiveButton: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(labelPositiveButton) { _, _ -> }
            .create().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The watchers are removed before the fields are cleared, so setting the text to null does
        // not report empty passwords to the presenter. The clearing keeps typed passwords from
        // staying in the EditTexts after the view is gone.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)

        passwordConfirmTextInput.editText?.text = null
        passwordTextInput.editText?.text = null
    }
}
