/*
 * Fragment for the single-sign-on activation page, where a presenter drives the view through
 * callbacks. onCreate builds an SsoActivationPresenter bound to this fragment. onCreateView binds
 * the views and then calls onViewReady, which is when the presenter can add policy views or show
 * the notices HTML. Button clicks and policy checkbox clicks are passed to the presenter. The
 * presenter finishes the flow by calling openActivationUrl, which opens the SSO endpoint on the
 * custom tab destination.
 */
package com.prirero.android.activation.singlesignon

import android.view.View
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import common.Logger
import o.NavigationArgs
import core.SchemeConfig
import common.SsoActivationPresenter
import common.SsoActivationView

class ActivationSsoFragment : ActivationPageFragment(), SsoActivationView.SsoView {

    private lateinit var presenter: SsoActivationView.Presenter
    private lateinit var prireRoPolicyContainer: android.widget.LinearLayout
    private lateinit var noticesHtml: android.widget.TextView

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SsoActivationPresenter(this)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        val view = inflater.inflate(R.layout.fragment_sso_activation, null)
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        // titleTextView, descriptionTextView and button are not declared here. They are inherited
        // from ActivationPageFragment and must be set before the presenter or the click listener
        // uses them.
        titleTextView = view.findViewById(R.id.title)
        descriptionTextView = view.findViewById(R.id.description)
        button = view.findViewById(R.id.button)
        noticesHtml = view.findViewById(R.id.noticesHtml)
        // This runs only after every view is bound. Presenter callbacks such as addPrireRoPolicies
        // or showNoticesHtml use the lateinit fields.
        presenter.onViewReady()
        return view
    }

    override fun onStart() {
        super.onStart()
        initListeners()
    }

    /**
     * The listener is attached in onStart, so it is set again on every start. setOnClickListener
     * replaces the previous listener, so clicks never reach the presenter twice, and a disabled
     * button ignores them.
     */
    private fun initListeners() = button.setOnClickListener {
        if (isButtonEnabled) presenter.onContinueClicked()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<com.prirero.android.legalrequirements.data.LegalRequirement>) {
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyChecked()
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N). Older
        // devices use the one-argument overload.
        noticesHtml.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_COMPACT)
        } else android.text.Html.fromHtml(html)
        // Without LinkMovementMethod, links in the rendered HTML would not respond to taps.
        noticesHtml.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    override fun openActivationUrl(endPoint: String?) {
        // A null endpoint is only logged, and no navigation happens.
        if (endPoint == null) {
            Logger.error("SSO endpoint is NULL!")
            return
        }
        val url =
                if (endPoint.contains("scheme=")) endPoint
                else
                    android.net.Uri.parse(endPoint).buildUpon().appendQueryParameter(
                            "scheme",
                            SchemeConfig.scheme()
                    ).toString()
        androidx.navigation.fragment.NavHostFragment.findNavController(this)
                .navigate(R.id.to_custom_tab, NavigationArgs.bundleFromUriString(url))
    }
}
