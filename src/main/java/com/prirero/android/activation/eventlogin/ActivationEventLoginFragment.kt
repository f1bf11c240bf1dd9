/*
 * Shows an email-and-password activation screen and hands every user action to an
 * ActivationPagePresenter, which updates the screen through the view methods this class
 * implements. Views are bound in onCreateView before the presenter is told the view exists. Text
 * watchers and the button listener are attached in onStart and detached in onDestroyView, where
 * the fields are also cleared. Activation ends in navigation to SyncFragment in one of two ways:
 * through activateWithActivationPlus, which first checks connectivity, or through the approve
 * button of showReopenEventDialog.
 */
package com.prirero.android.activation.eventlogin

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
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList
import common.CredentialsLoginContract
import common.NetworkState
import o.ActivationContract
import o.ActivationPagePresenter

class ActivationEventLoginFragment : ActivationPageFragment(), CredentialsLoginContract.View {

    /**
     * Assigned in onCreate, so it exists before onCreateView calls onViewCreated on it; touching
     * it any earlier throws, because it is lateinit.
     */
    private lateinit var presenter: ActivationContract.ActivationPresenterContract

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var passwordTextInput: TextInputLayout
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationPagePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_event_login_activation, null)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        // Called only after every view field is bound, so any view method the presenter invokes
        // from here finds its lateinit fields assigned.
        presenter.onViewCreated()
        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    /**
     * onStart can run many times for one view, so each watcher is removed before being added.
     * Without that, every return to the screen would register another copy, and the presenter
     * would receive each keystroke more than once.
     */
    private fun initListeners() {
        // Taps are dropped while the inherited isButtonEnabled flag is false, so the presenter is
        // only asked to log in when the page allows it.
        button.setOnClickListener { if (isButtonEnabled) presenter.onLoginClicked() }
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.addTextChangedListener(passwordTextWatcher)
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // API 24 and later take a mode flag, and compact mode separates block elements with single
        // line breaks; older versions use the one-argument form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
        // Without LinkMovementMethod, links in the parsed HTML are drawn but do not respond to
        // taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call appends another view and nothing removes earlier ones, so calling it twice
        // shows the policies twice.
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun getEmailInputValue(): String = emailTextInput.editText?.text.toString()
    override fun getPasswordInputValue(): String = passwordTextInput.editText?.text.toString()
    override fun onPolicyCheckBoxClicked() = presenter.onFormChanged()

    override fun activateWithActivationPlus(activationCode: String, activationPlus: NodeInfo.ActivationPlus) {
        // Returns early when offline and a dialog was shown, so navigation only proceeds in the
        // remaining cases.
        if (internetDialogIsShown(parentFragmentManager)) return
        // Only the activation code and activationPlus are passed; the three arguments between them
        // are null.
        val action = SyncFragment.syncFragmentDirections(activationCode, null, null, null, activationPlus)
        NavHostFragment.findNavController(this).navigate(action.actionId, action.arguments, null)
    }

    /**
     * Returns true only when offline and a fragment manager is given, after showing
     * NoInternetDialog. With a null manager it returns false even when offline, so the caller goes
     * on.
     */
    private fun internetDialogIsShown(fragmentManager: FragmentManager?): Boolean
        = when {
            !NetworkState.isConnected() -> {
                when (fragmentManager) {
                    null -> false
                    else -> {
                        NoInternetDialog().show(fragmentManager, "no_internet_dialog")
                        true
                    }
                }
            }
            else -> false
        }

    /**
     * Approve navigates to SyncFragment with SyncParams marking the flow as neither opened from
     * the event list nor an invitation, passed in the fourth slot with activationPlus null.
     * Decline reports a failed login to the presenter. The dialog is shown on
     * childFragmentManager, so it is tied to this fragment.
     */
    fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        val approveListener = DialogInterface.OnClickListener { _, _ ->
            SyncParams
                .openedFromEventList(false)
                .isAnInvitation(false)
                .let { SyncFragment.syncFragmentDirections(activationCode, null, null, it, null) }
                .also { NavHostFragment.findNavController(this).navigate(it.actionId, it.arguments, null) }
        }
        val declineListener = DialogInterface.OnClickListener { _, _ ->
            presenter.onLoginFailed()
        }
        val warningDialog = YesNoDialog()
        warningDialog.showSelf(this.childFragmentManager, title, message, approveListener, declineListener)
    }

    /**
     * Only onTextChanged does work: it forwards the whole current text, not just the change, on
     * every edit.
     */
    private val emailTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            //no - op
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // no - op
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailChanged(s.toString())
        }
    }

    private val passwordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            //no - op
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // no - op
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
        // The watchers were removed just above, so clearing the text here does not send empty
        // values to the presenter.
        emailTextInput.editText?.text = null
        passwordTextInput.editText?.text = null
    }
}
