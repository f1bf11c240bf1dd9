/*
 * Runs the manual account-login step of activation. The user types an email, the presenter
 * re-checks it as it changes, and then sends the user to either the password screen or the
 * account-creation screen with the email under "user_email". The screen also renders notices HTML
 * and policy views supplied by the presenter. It can offer to reopen an event by activation code,
 * which leads to the sync screen. The calls must come in order: the presenter in onCreate, views
 * bound before onViewCreated, listeners in onStart, and the current email re-sent in onResume.
 */
package com.prirero.android.activation.accountlogin.login

import android.content.DialogInterface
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
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import androidx.core.os.bundleOf
import core.SchemeConfig
import shared.AccountLoginContract
import shared.AccountLoginPresenterImpl

class ActivationAccountLoginFragment : ActivationPageFragment(), AccountLoginContract.View {

    private lateinit var presenter: AccountLoginContract.Presenter
    private lateinit var emailTextInput: TextInputLayout
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    /**
     * The watcher is kept as a single instance so initListeners can remove it and add it again
     * without registering duplicates.
     */
    private val emailTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // do nothing
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Every edit passes the whole current text, not just the changed range.
            presenter.onEmailTextChanged(s.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountLoginPresenterImpl(SchemeConfig.scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account_login_manual_activation, null)

        emailTextInput = view.findViewById(R.id.emailTextInput)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)

        // This runs after all views are bound, since the presenter may at once set the hint,
        // notices or policies.
        presenter.onViewCreated()

        return view
    }

    override fun onStart() {
        super.onStart()

        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // Text restored into the field before onStart fires no watcher callback, so the presenter
        // receives the current value here.
        presenter.onEmailTextChanged(getEmailInputValue())
    }

    private fun initListeners() {
        button.setOnClickListener {
            // The button always receives clicks; only the isButtonEnabled flag decides whether
            // they reach the presenter.
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }

        // Removing before adding keeps one registration, so each keystroke reaches the presenter
        // once even after repeated onStart calls.
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
    }

    @Suppress("DEPRECATION") // old method signature is supported in older api versions
    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // API 24 and later take the compact-mode overload. Older versions fall back to the
        // single-argument form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
        // Without LinkMovementMethod, links in the rendered HTML would not respond to taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * When the layout has no EditText, the safe call gives null, and toString turns that into the
     * text "null".
     */
    override fun getEmailInputValue() = emailTextInput.editText?.text.toString()

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
        // The hint doubles as the content description read by accessibility services.
        emailTextInput.editText?.contentDescription = emailInputHint
    }

    override fun showErrorOnEmailInputField(errorMessage: String) {
        emailTextInput.isErrorEnabled = true
        emailTextInput.error = errorMessage
    }

    override fun showExistingAccount(email: String) {
        // Both account paths hand the email on under the same "user_email" key.
        showFragmentNoStack(R.id.to_fragment_account_password, bundleOf("user_email" to email))
    }

    override fun showNewAccount(email: String) {
        showFragmentNoStack(R.id.to_fragment_account_create, bundleOf("user_email" to email))
    }

    /**
     * "Yes" activates directly with the given code, and "No" reports the cancellation to the
     * presenter. The dialog lives in childFragmentManager, which ties it to this fragment.
     */
    fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        val yesClickListener = DialogInterface.OnClickListener { _, _ -> activateWithActivationCode(activationCode) }
        val noClickListener = DialogInterface.OnClickListener { _, _ -> presenter.onContinueCancelled() }

        val yesNoDialog = YesNoDialog()
        yesNoDialog.showSelf(childFragmentManager, title, message, yesClickListener, noClickListener)
    }

    fun activateWithActivationCode(activationCode: String) {
        // The sync screen is told that it was not opened from the event list and that this is not
        // an invitation. Only the code and these params are passed, and the other arguments are
        // null.
        val syncParams = SyncParams.openedFromEventList(false)
            .isAnInvitation(false)
        NavHostFragment.findNavController(this).navigate(
            SyncFragment.syncFragmentDirections(activationCode, null, null, syncParams, null)
        )
    }

    /**
     * Each call appends one more view. The container is never cleared here, so two calls show two
     * policy blocks.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val view = createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(view)
    }

    override fun onPolicyCheckBoxClicked() {
        // A checkbox change makes the presenter re-evaluate the whole form.
        presenter.onFormChanged()
    }
}
