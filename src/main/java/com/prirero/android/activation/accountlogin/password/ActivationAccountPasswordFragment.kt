/*
 * Shows a password entry screen for an email passed in through the fragment arguments, and
 * forwards user actions to a presenter that drives the screen back through the View callbacks.
 * onCreate builds the presenter from the email and the current scheme. onCreateView binds the
 * widgets and only then calls setUpViews, so the presenter's display calls find them ready.
 * Listeners are attached again on every onStart, and the watcher is detached in onDestroyView. The
 * forgot-password action moves to the recover screen and carries the email under the same argument
 * key.
 */
package com.prirero.android.activation.accountlogin.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import core.SchemeConfig
import shared.ActivationAccountPasswordContract
import shared.ActivationAccountPasswordPresenter

class ActivationAccountPasswordFragment : ActivationPageFragment(), ActivationAccountPasswordContract.View {

    private lateinit var email: String
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var forgotPasswordTextView: TextView

    private lateinit var presenter: ActivationAccountPasswordContract.Presenter

    /**
     * A single stored instance, so the exact same object can be removed and re-added. It sends no
     * text; the current value is read through getPasswordInputValue.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key gives an empty string, so the lateinit email is always set
        // before the presenter is built.
        email = arguments?.getString(USER_EMAIL_ARG) ?: ""
        presenter = ActivationAccountPasswordPresenter(SchemeConfig.scheme(), email, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_password_manual_activation, null)

        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        forgotPasswordTextView = view.findViewById(R.id.forgotPasswordTextView)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // Must follow the findViewById calls, because the display and show methods below write to
        // these lateinit fields.
        presenter.setUpViews()

        return view
    }

    override fun onStart() {
        super.onStart()

        initListeners()
        // Runs on every start, so focus returns to the password field each time the screen becomes
        // visible.
        requestFocus()
    }

    private fun requestFocus() {
        passwordTextInput.requestFocus()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                presenter.onLoginClicked()
            }
        }
        // Removing first keeps repeated onStart calls from registering the watcher twice, which
        // would call onPasswordChanged twice per keystroke.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.addTextChangedListener(textWatcher)
        forgotPasswordTextView.setOnClickListener { presenter.onForgotPasswordClicked() }
    }

    override fun getPasswordInputValue() = passwordTextInput.editText?.text.toString()

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
        // The hint is also set as the content description, so accessibility services announce the
        // same text.
        passwordTextInput.editText?.contentDescription = passwordInputHint
    }

    override fun displayForgotPasswordText(forgotPasswordText: String) {
        forgotPasswordTextView.text = forgotPasswordText
    }

    override fun showErrorOnPasswordInputField(errorMessage: String) {
        // Nothing in this fragment turns the error off again; clearing it is left to later
        // presenter calls.
        passwordTextInput.isErrorEnabled = true
        passwordTextInput.error = errorMessage
    }

    override fun hideForgotPasswordText() {
        forgotPasswordTextView.visibility = View.GONE
    }

    override fun showForgotPasswordText() {
        forgotPasswordTextView.visibility = View.VISIBLE
    }

    override fun showRecoverPasswordFragment(email: String) {
        // The email goes out under USER_EMAIL_ARG, the same "user_email" key that the recover
        // fragment reads in its onCreate.
        showFragmentNoStack(R.id.to_fragment_password_recover, bundleOf(USER_EMAIL_ARG to email))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watcher is removed before the text is cleared, so clearing the field does not fire
        // onPasswordChanged on a view that is being torn down.
        passwordTextInput.editText?.removeTextChangedListener(textWatcher)
        passwordTextInput.editText?.text = null
        forgotPasswordTextView.setOnClickListener(null)
    }

    companion object {
        const val USER_EMAIL_ARG = "user_email"
    }
}
