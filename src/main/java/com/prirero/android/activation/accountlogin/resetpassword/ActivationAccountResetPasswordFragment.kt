/*
 * Runs the password-reset step of the activation flow. It pairs this fragment as the view with a
 * presenter built from the "token" argument. The presenter pushes hints, the two description
 * lines, error dialogs and navigation back through the view callbacks. The fragment forwards
 * typing and submit clicks to it. The presenter must exist before onCreateView calls
 * bindInitialState, the watchers are attached in onStart, and onDestroyView detaches them before
 * wiping both fields.
 */
package com.prirero.android.activation.accountlogin.resetpassword

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import o.ResetPasswordContract.Presenter as ResetPasswordPresenter
import o.ResetPasswordContract.View as ResetPasswordView
import o.ResetPasswordPresenter as ResetPasswordPresenterImpl

class ActivationAccountResetPasswordFragment : ActivationPageFragment(), ResetPasswordView {

    /**
     * Assigned in onCreate; the watchers and the submit click all call it, so it must be set
     * before any view exists.
     */
    private lateinit var presenter: ResetPasswordPresenter
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var passwordDescriptionTextView: TextView
    private lateinit var passwordConfirmTextInput: TextInputLayout
    private lateinit var passwordConfirmDescriptionTextView: TextView
    /**
     * Sends the full current password text to the presenter on every edit; the other two callbacks
     * are intentionally empty.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPasswordInputChanged(s.toString())
        }
    }

    /**
     * Only signals that the confirmation changed and passes no text; both values can be read
     * through the two get…InputValue methods.
     */
    private val confirmTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onConfirmationInputChanged()
        }
    }

    companion object {
        const val TOKEN_ARG = "token"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or token key falls back to "", so the presenter is always
        // built.
        val token = arguments?.getString(TOKEN_ARG) ?: ""
        presenter = ResetPasswordPresenterImpl(token, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // titleTextView, descriptionTextView, button and progressBar belong to
        // ActivationPageFragment. bindInitialState runs only after every view is assigned, because
        // its callbacks write into these lateinit fields.
        return inflater.inflate(R.layout.fragment_account_reset_password, null).also {
            titleTextView = it.findViewById(R.id.titleTextView)
            descriptionTextView = it.findViewById(R.id.descriptionTextView)
            passwordTextInput = it.findViewById(R.id.passwordTextInput)
            passwordDescriptionTextView = it.findViewById(R.id.passwordDescriptionTextView)
            passwordConfirmTextInput = it.findViewById(R.id.passwordConfirmTextInput)
            passwordConfirmDescriptionTextView = it.findViewById(R.id.passwordConfirmDescriptionTextView)
            button = it.findViewById(R.id.button)
            progressBar = it.findViewById(R.id.progressBar)
            presenter.bindInitialState()
        }
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }
    private fun initListeners() {
        // Taps are ignored while the inherited isButtonEnabled flag is false, so the presenter
        // only sees submits the page allows.
        button.setOnClickListener { if (isButtonEnabled) presenter.onSubmit() }
        // onStart can run again after a stop, so each watcher is removed before being added;
        // otherwise every keystroke would reach the presenter twice.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        passwordConfirmTextInput.editText?.addTextChangedListener(confirmTextWatcher)
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        passwordConfirmTextInput.hint = passwordConfirmationInputHint
    }

    /**
     * Reads the field's live text on demand, so the presenter always sees what is currently typed.
     */
    override fun getPasswordInputValue(): String =
        passwordTextInput.editText?.text.toString()

    override fun getPasswordConfirmationInputValue(): String =
        passwordConfirmTextInput.editText?.text.toString()

    override fun displayPasswordConfirmMatch(message: String) {
        // A match shows in green, and a mismatch falls back to grey below.
        passwordConfirmDescriptionTextView.setTextColor(Color.GREEN)
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordConfirmNotMatch(message: String) {
        passwordConfirmDescriptionTextView.setTextColor(Color.parseColor("#FF9B9B9B"))
        passwordConfirmDescriptionTextView.text = message
    }

    override fun displayPasswordDescription(description: String, colorCode: Int) {
        passwordDescriptionTextView.text = description
        // colorCode is treated as a color resource ID and resolved here, not used as a raw ARGB
        // value.
        passwordDescriptionTextView.setTextColor(resources.getColor(colorCode))
    }

    override fun showAccountLoginFragment() {
        showFragment(R.id.to_fragment_account_login, null, false, true)
    }

    override fun showErrorDialog(title: String, message: String, positiveButtonLabel: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonLabel) { _, _ -> }
            .create()
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watchers are detached first so that clearing the text below does not fire presenter
        // callbacks while the view is torn down.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordConfirmTextInput.editText?.removeTextChangedListener(confirmTextWatcher)
        // Clear the entered passwords once the view goes away
        passwordTextInput.editText?.text = null
        passwordConfirmTextInput.editText?.text = null
    }
}
