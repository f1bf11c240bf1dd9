/*
 * Shows a password reset request screen with one email field and passes the user's input to a
 * PasswordResetPresenter. onCreate seeds the presenter with the email from the arguments.
 * onCreateView binds the views before setup runs. Every text change sends the full current text to
 * the presenter, and the button submits the field value only while isButtonEnabled holds. On
 * success the presenter hands over a bundle, and the screen moves on to the success page without
 * adding a back stack entry.
 */
package com.prirero.android.activation.accountlogin.recoverpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import app.PasswordResetPresenter
import core.SchemeConfig
import o.RecoverPasswordContract

class ActivationAccountRecoverPasswordFragment : ActivationPageFragment(), RecoverPasswordContract.View {

    private lateinit var emailTextInput: TextInputLayout

    private lateinit var presenter: RecoverPasswordContract.Presenter

    // Passes the current text straight to the presenter on each change.
    private val emailWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent argument becomes an empty email. Coming from the password screen, this is the
        // address passed by showRecoverPasswordFragment.
        val email = arguments?.getString(USER_EMAIL_ARG) ?: ""
        presenter = PasswordResetPresenter(email, SchemeConfig.scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_recover_password, null)

        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)

        // Called after every view is bound, so the hint, title and field writes that the presenter
        // makes through this View are applied to live widgets.
        presenter.setup()

        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            if (isButtonEnabled) {
                // The field is read at click time, so the submitted email is whatever the user
                // sees, not a cached value.
                presenter.submitEmail(emailInputValue)
            }
        }
        // The watcher is stored, so it is removed before being added again on each start.
        emailTextInput.editText?.removeTextChangedListener(emailWatcher)
        emailTextInput.editText?.addTextChangedListener(emailWatcher)
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override var emailInputValue: String
        get() = emailTextInput.editText?.text.toString()
        set(email) {
            emailTextInput.editText?.setText(email)
        }

    override fun showRecoverSuccess(bundle: Bundle) {
        // The bundle comes from the presenter and is forwarded unchanged as the destination's
        // arguments.
        showFragmentNoStack(R.id.to_fragment_email_success, bundle)
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    companion object {
        /**
         * Holds the same "user_email" value as the password fragment's key, so arguments pass
         * between the two screens.
         */
        const val USER_EMAIL_ARG = "user_email"
    }
}
