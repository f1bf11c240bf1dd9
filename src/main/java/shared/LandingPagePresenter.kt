package shared

import com.prirero.android.models.ActivationInfo

/**
 * The landing page: once the activation document is loaded it shows the welcome texts, the
 * universal-app or the app's own image, the footers and the scan icon. Its button starts the
 * activation: through the public app, the list of activation pages, or the only page.
 */
class LandingPagePresenter(private val view: LandingPageContract.View) : ActivationPagePresenterImpl(view), LandingPageContract.Presenter {

    override fun onViewCreated() {
        view.hideButton()
        view.showProgressBar()
        applyTheme()
        loadActivationInfo()
    }

    override fun onActivationInfoLoaded() {
        val info = activationInfo
        view.displayTitleText(text("activation.welcome_screen.welcome_title"))
        view.displayDescriptionText(text("activation.welcome_screen.welcome_text"))
        view.displayButtonText(text("activation.welcome_screen.welcome_button"))

        if (info.universalAppMode) {
            view.showUniversalAppImage()
            view.themeUniversalAppImageBackgroundColor()
            view.setUniversalAppLabel(text("activation.welcome_screen.universal_app_label"))
            view.showUniversalAppLabel()
        } else {
            view.showDefaultAppImage()
            view.hideUniversalAppLabel()
        }

        view.setLeftFooterLabel(info.leftFooter?.label)
        view.setRightFooterLabel(info.rightFooter?.label)
        view.setCenterFooterLabel(text(OPEN_SOURCE_TITLE_KEY))
        view.showFossLibraryLabel()

        if (info.scanActivation) view.showScanIcon() else view.hideScanIcon()

        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onActivationInfoFailed() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.displayTitleText(getTextOrEmpty("activation.welcome_screen.welcome_fail_title"))
        view.displayDescriptionText(getTextOrEmpty("activation.welcome_screen.welcome_fail_text"))
        view.displayButtonText(getTextOrEmpty("activation.welcome_screen.welcome_fail_button"))
    }

    override fun onButtonClicked() {
        // Without the activation document (offline or failed) the button loads it again.
        if (!isActivationInfoInitialized() || !isOnline()) {
            onViewCreated()
            return
        }
        val pages = activationInfo.pages
        when {
            isPublicAppActivation() -> activateViaPublicApp()
            pages.size > 1 -> view.showActivationListPageFragment()
            pages.size == 1 -> showActivationScreen(pages[0].type, 0)
        }
    }

    override fun onLeftFooterClicked() = openFooter(activationInfo.leftFooter)

    override fun onCenterFooterClicked() = view.showOpenSourceDialog()

    override fun onRightFooterClicked() = openFooter(activationInfo.rightFooter)

    override fun onUniversalDescriptionClicked() = view.showActivationUniversalLoginFragment()

    override fun onScanIconClicked() = view.showActivationWithScanFragment()

    /** A text of the activation document's translations; none is an empty text. */
    private fun text(key: String): String = getText(key).orEmpty()

    /** A footer with an e-mail address writes a mail; any other opens its page. */
    private fun openFooter(footer: ActivationInfo.Footer?) {
        when {
            footer == null -> return
            footer.email != null -> view.createMailIntent(footer)
            footer.url != null -> view.createCustomTabsIntent(footer)
        }
    }

    companion object {
        const val OPEN_SOURCE_TITLE_KEY = "foss.title"
    }
}
