/*
 * Shows the activation landing screen, with a main button and a "log in manually" text, and
 * forwards each tap to a LandingPresenter that drives the screen back through the LoginView
 * callbacks. The presenter is created in onCreate because onCreateView already asks it for texts
 * once the views are bound. Click listeners are attached in onStart, after the views exist.
 */
package com.prirero.android.activation.accountlogin.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import app.LoginContract.LoginView
import shared.LandingContract.LandingPresenter
import shared.LandingPresenterImpl

class ActivationAccountLoginLandingFragment : ActivationPageFragment(), LoginView {

    private lateinit var presenter: LandingPresenter
    private lateinit var loginManuallyTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateView, which calls loadTexts on the presenter.
        presenter = LandingPresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent, so the root's XML layout parameters are not
        // resolved against the container.
        val view = inflater.inflate(R.layout.fragment_account_login_activation_landing, null)

        titleTextView = view.findViewById(R.id.title)
        descriptionTextView = view.findViewById(R.id.description)
        loginManuallyTextView = view.findViewById(R.id.loginManually)
        button = view.findViewById(R.id.button)

        // This is called only after every view is bound, because the presenter may answer at once
        // through displayLoginManuallyText.
        presenter.loadTexts()

        return view
    }

    override fun onStart() {
        super.onStart()

        initListeners()
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this on each onStart never
     * stacks handlers.
     */
    private fun initListeners() {
        button.setOnClickListener { presenter.openEmailActivation() }
        loginManuallyTextView.setOnClickListener { presenter.openActivationAccountLogin() }
    }

    override fun displayLoginManuallyText(text: String) {
        loginManuallyTextView.text = text
    }

    override fun showActivationEmailFragment(bundle: Bundle) {
        showFragmentNoStack(R.id.to_fragment_email_login, bundle)
    }

    override fun showActivationAccountLoginFragment() {
        showFragmentNoStack(R.id.to_fragment_account_login, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the manual-login handler is detached here. onStart sets it again on the next view.
        loginManuallyTextView.setOnClickListener(null)
    }
}
