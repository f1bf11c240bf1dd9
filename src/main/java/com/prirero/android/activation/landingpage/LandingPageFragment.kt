/*
 * Shows the activation landing page as a passive view that a LandingPagePresenter drives. The
 * presenter is created in onCreate; onCreateView then binds every view, asks the presenter to fill
 * them, and only then attaches click listeners. The presenter answers through the show/hide/set
 * methods, which toggle visibility or set labels. Clicks go straight back to the presenter, which
 * may call createMailIntent, createCustomTabsIntent or showOpenSourceDialog to leave the page.
 * Fields assigned here but not declared here, such as titleTextView, button and progressBar,
 * belong to ActivationPageFragment.
 */
package com.prirero.android.activation.landingpage

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.attributions.OpenSourceDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ActivationRenderValues
import shared.LandingPageContract
import shared.LandingPagePresenter
import common.TemplateRenderer
import o.MainApplication
import o.NavigationArgs
import shared.TextSanitizer
import shared.setOnThrottledClick

class LandingPageFragment : ActivationPageFragment(), LandingPageContract.View {

    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so the presenter
     * already exists when the view is built.
     */
    private lateinit var presenter: LandingPageContract.Presenter

    private lateinit var backgroundImageView: ImageView
    private lateinit var universalImage: ImageView
    private lateinit var defaultAppImage: ImageView

    private lateinit var scanIconImageView: ImageView

    private lateinit var universalDescriptionTextView: TextView

    private lateinit var leftFooterTextView: TextView
    private lateinit var centerFooterTextView: TextView
    private lateinit var rightFooterTextView: TextView

    private var placeFooterInCenter = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = LandingPagePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // With a null root, the layout_* attributes on the layout's root element are not applied
        // against the container.
        val view = inflater.inflate(R.layout.fragment_landing_page, null)

        backgroundImageView = view.findViewById(R.id.backgroundImage)
        universalImage = view.findViewById(R.id.universalImage)
        defaultAppImage = view.findViewById(R.id.defaultAppImage)
        scanIconImageView = view.findViewById(R.id.scanIconImage)

        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        button = view.findViewById(R.id.button)
        universalDescriptionTextView = view.findViewById(R.id.universalDescriptionTextView)
        progressBar = view.findViewById(R.id.progressBar)

        leftFooterTextView = view.findViewById(R.id.left_footer)
        centerFooterTextView = view.findViewById(R.id.center_footer)
        rightFooterTextView = view.findViewById(R.id.right_footer)

        // This must come after every findViewById above, because the presenter calls the setters
        // below and they touch lateinit views that would otherwise throw
        // UninitializedPropertyAccessException.
        presenter.onViewCreated()

        initListeners()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the listeners stops the views from keeping lambdas that capture this fragment
        // and its presenter after the view hierarchy is gone.
        button.setOnClickListener(null)
        leftFooterTextView.setOnClickListener(null)
        centerFooterTextView.setOnClickListener(null)
        rightFooterTextView.setOnClickListener(null)
        universalDescriptionTextView.setOnClickListener(null)
        scanIconImageView.setOnClickListener(null)
    }

    private fun initListeners() {
        // isButtonEnabled comes from the base class, so taps are ignored while it is false, for
        // example while loading.
        button.setOnClickListener { if (isButtonEnabled) presenter.onButtonClicked() }

        // A footer whose label is null, empty or only whitespace ignores taps, so the presenter
        // can turn a link off by clearing its label.
        leftFooterTextView.setOnThrottledClick {
            if (leftFooterTextView.text.isNotBlank()) {
                presenter.onLeftFooterClicked()
            }
        }

        centerFooterTextView.setOnThrottledClick {
            if (centerFooterTextView.text.isNotBlank()) {
                presenter.onCenterFooterClicked()
            }
        }

        rightFooterTextView.setOnThrottledClick {
            if (rightFooterTextView.text.isNotBlank()) {
                presenter.onRightFooterClicked()
            }
        }

        universalDescriptionTextView.setOnThrottledClick {
            presenter.onUniversalDescriptionClicked()
        }

        // Unlike the footers, the scan icon uses a plain listener, so quick repeated taps each
        // reach the presenter.
        scanIconImageView.setOnClickListener { presenter.onScanIconClicked() }
    }

    /**
     * Passing null clears the label, which also turns its clicks into no-ops through the
     * isNotBlank check in initListeners.
     */
    override fun setLeftFooterLabel(text: String?) {
        leftFooterTextView.text = text
    }

    override fun setCenterFooterLabel(text: String?) {
        centerFooterTextView.text = text
    }

    override fun setRightFooterLabel(text: String?) {
        rightFooterTextView.text = text
    }

    fun placeFooterInCenter() {
        this.placeFooterInCenter = true
    }

    override fun showUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.VISIBLE
    }

    override fun hideUniversalAppLabel() {
        universalDescriptionTextView.visibility = View.GONE
    }

    override fun showFossLibraryLabel() {
        centerFooterTextView.visibility = View.VISIBLE
    }

    override fun hideFossLibraryLabel() {
        centerFooterTextView.visibility = View.GONE
    }

    override fun setUniversalAppLabel(label: String) {
        universalDescriptionTextView.text = label
    }

    /**
     * The message/rfc822 type narrows the chooser to mail apps. A null email, subject or body
     * becomes an empty string. The " (…)" suffix from enc() is added after sanitizing, so it is
     * never sanitized, and a null subject still gives a subject that starts with a space and the
     * bracketed suffix.
     */
    override fun createMailIntent(footer: ActivationInfo.Footer) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(footer.email ?: ""))
        val sanitizedTitle = TextSanitizer.sanitize(footer.subject ?: "") + " (${enc()})"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sanitizedTitle)
        emailIntent.putExtra(Intent.EXTRA_TEXT, TextSanitizer.sanitize(footer.body ?: ""))

        // The request code tags the chooser's result when it comes back to this fragment.
        startActivityForResult(Intent.createChooser(emailIntent, null), EMAIL_INTENT_REQUEST_CODE)
    }

    override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        // The URL template is filled with ActivationRenderValues, and a prefix is then added if it
        // lacks a scheme.
        val unvalidatedUrl = TemplateRenderer.render(footer.url, ActivationRenderValues())
        val validatedUrl = checkUrlIsStartingWithHttp(unvalidatedUrl)

        findNavController().navigate(R.id.to_custom_tab, NavigationArgs.bundleFromUriString(validatedUrl), null)
    }

    override fun showUniversalAppImage() {
        // The presenter may call this when the fragment is not attached, and resources and
        // requireContext throw IllegalStateException in that state, so the call is skipped
        // instead.
        if (isAdded) {
            universalImage.visibility = View.VISIBLE
            backgroundImageView.visibility = View.VISIBLE
            defaultAppImage.visibility = View.GONE

            backgroundImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_nuvolette, null))
            universalImage.setImageDrawable(resources.getDrawable(R.drawable.splash_icon_prirero, null))
            val fadeInAnimation: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
            universalImage.startAnimation(fadeInAnimation)
        }
    }

    override fun themeUniversalAppImageBackgroundColor() {
        // SRC_IN keeps the drawable's alpha shape but replaces its colour with the base class's
        // button background colour.
        backgroundImageView.setColorFilter(buttonBackgroundColor, PorterDuff.Mode.SRC_IN)
    }

    override fun showDefaultAppImage() {
        if (isAdded) {
            universalImage.visibility = View.GONE
            backgroundImageView.visibility = View.GONE
            defaultAppImage.visibility = View.VISIBLE

            defaultAppImage.setImageDrawable(resources.getDrawable(R.drawable.ic_activation_image, null))
            // ThemeHelper loads the "splash" image for the current theme into the same view, after
            // the bundled drawable has been set as a fallback.
            ThemeHelper.getInstance().let { it.loadBackgroundImage("splash", null, defaultAppImage, it.currentTheme(), null) }
            val fadeInAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
            defaultAppImage.startAnimation(fadeInAnimation)
        }
    }

    override fun showScanIcon() {
        scanIconImageView.visibility = View.VISIBLE
    }

    override fun hideScanIcon() {
        scanIconImageView.visibility = View.GONE
    }

    override fun showOpenSourceDialog() {
        // Using the child manager ties the dialog to this fragment's lifecycle, and the tag names
        // it inside that manager.
        OpenSourceDialog().show(childFragmentManager, "open_source_dialog")
    }

    private fun checkUrlIsStartingWithHttp(url: String) =
            if (!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX)) {
                HTTP_PREFIX + url
            } else {
                url
            }

    companion object {
        /**
         * Must match the request code that a result handler checks for the mail chooser.
         */
        private const val EMAIL_INTENT_REQUEST_CODE = 27083
        private const val HTTP_PREFIX = "http://"
        private const val HTTPS_PREFIX = "https://"

        @JvmStatic
        fun navDirection(): NavDirections = object : NavDirections {
            override val actionId = R.id.to_fragment_landing
            override val arguments = Bundle(0)
        }
    }

    // The branding name, appended to the mail subject
    private fun enc(): String = MainApplication.dispatch(
            arrayOf<Any?>(MainApplication.instance),
            -249321503,
            249321506,
            (Class
                    .forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null) as Context)
                    .applicationContext
                    .resources
                    .getString(R.string.exo_item_list)
                    .substring(0, 4)
                    .codePointAt(1) - 2122417899
    ) as String
}
