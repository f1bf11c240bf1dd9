/*
 * Runs an email activation form, with optional first and last name fields, policy views, an HTML
 * notice and a continue button. A presenter is built in onCreate from the fragment arguments and
 * this view. Every keystroke and accepted button click goes to the presenter, which calls back
 * through the View methods to set hints, reveal fields, show errors or navigate. The presenter
 * must exist before onCreateView asks it to show the form, and the views must be bound before
 * onStart attaches the listeners.
 */
package com.prirero.android.activation.emaillogin.main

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
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import app.ActivationContract
import app.ActivationPagePresenter

class ActivationEmailFragment : ActivationPageFragment(), ActivationContract.View {
    /**
     * Kept as a single instance so the exact same watcher can be removed later; adding a fresh
     * object each time could never be detached.
     */
    private val emailListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        // Sends the full, untrimmed text on each change, so "a b " reaches the presenter as typed,
        // unlike the trimmed getters below.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailChanged(s.toString())
        }

    }

    private val fnameListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onFirstNameChanged(s.toString())
        }

    }

    private val lnameListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onLastNameChanged(s.toString())
        }

    }

    /**
     * Set in onCreate; the watchers and the click handler read it, so none of them may fire before
     * then.
     */
    private lateinit var presenter: ActivationContract.Presenter
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var firstNameTextInput: TextInputLayout
    private lateinit var lastNameTextInput: TextInputLayout
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var emailInputDescriptionTextView: TextView
    private lateinit var noticesHtml: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationPagePresenter(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the view is returned here rather than attached.
        val view = inflater.inflate(R.layout.fragment_email_activation, null)

        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)

        emailTextInput = view.findViewById(R.id.emailTextInput)
        firstNameTextInput = view.findViewById(R.id.firstNameTextInput)
        lastNameTextInput = view.findViewById(R.id.lastNameTextInput)
        emailInputDescriptionTextView = view.findViewById(R.id.emailInputDescription)

        // The button and progress bar fields belong to ActivationPageFragment; they are assigned
        // here but declared there.
        button = view.findViewById<MaterialButton>(R.id.button)
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)

        // Comes after every view is bound because the presenter calls back into display methods
        // that touch those views.
        presenter.showForm()

        return view
    }

    override fun onStart() {
        super.onStart()

        // onStart can run many times per view, so initListeners must tolerate repeat calls.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks made while the base class reports the button disabled are dropped.
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }
        // Removing before adding keeps one copy of each watcher; otherwise each restart would add
        // another and the presenter would get every change two or more times.
        emailTextInput.editText?.removeTextChangedListener(emailListener)
        firstNameTextInput.editText?.removeTextChangedListener(fnameListener)
        lastNameTextInput.editText?.removeTextChangedListener(lnameListener)
        emailTextInput.editText?.addTextChangedListener(emailListener)
        firstNameTextInput.editText?.addTextChangedListener(fnameListener)
        lastNameTextInput.editText?.addTextChangedListener(lnameListener)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // Android 7.0 (API 24) and later take an explicit mode; older releases use the
        // one-argument overload.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
        // Without a movement method, links in the parsed HTML would show but not respond to taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call appends another view, so two calls show the policies twice.
        val view = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(view)
    }

    override fun onPolicyCheckBoxClicked() = presenter.onRefresh()

    override fun getFirstNameInputValue(): String {
        // Trimmed, so "  Ann " is returned as "Ann".
        return firstNameTextInput.editText?.text.toString().trim()
    }

    override fun getLastNameInputValue(): String {
        return lastNameTextInput.editText?.text.toString().trim()
    }

    override fun getEmailInputValue(): String {
        return emailTextInput.editText?.text.toString().trim()
    }

    /**
     * Errors always land on the email field, even when the cause lies in a name field.
     */
    override fun showErrorOnTextInputField(errorMessage: String) {
        // show error on the `TextInputLayout`
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragmentNoStack(R.id.to_fragment_email_success, bundle)
    }

    override fun showErrorDialog(title: String, message: String, button: String) = showTextDialog(title, message, button)

    override fun showActivationForm(bundle: Bundle) {
        showFragmentNoStack(R.id.to_fragment_email_form, bundle)
    }

    override fun displayFirstNameInputHint(text: String?) {
        firstNameTextInput.hint = text
    }

    override fun displayLastNameInputHint(text: String?) {
        lastNameTextInput.hint = text
    }

    override fun displayEmailInputHint(emailInputHint: String?) {
        emailTextInput.hint = emailInputHint
        // The hint is also set as the content description so accessibility services announce it.
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun displayEmailInputDescription(emailInputDescription: String?) {
        emailInputDescriptionTextView.text = emailInputDescription
    }

    /**
     * Name fields stay as the layout defines them until the presenter asks for them.
     */
    override fun displayFirstNameField() {
        firstNameTextInput.visibility = View.VISIBLE
    }

    override fun displayLastNameField() {
        lastNameTextInput.visibility = View.VISIBLE
    }

    /**
     * The watcher objects outlive the view as fields, so they are detached from the old text
     * fields here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emailTextInput.editText?.removeTextChangedListener(emailListener)
        firstNameTextInput.editText?.removeTextChangedListener(fnameListener)
        lastNameTextInput.editText?.removeTextChangedListener(lnameListener)
    }

}
