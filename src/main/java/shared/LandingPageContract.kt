/*
 * Pairs the landing page's view with its presenter. The view extends the activation page view with
 * footer labels, the universal-app label and image, a scan icon and an open-source dialog. The
 * presenter reacts to the view's creation and to its clicks.
 */
package shared

import com.prirero.android.models.ActivationInfo

/** The landing page: the first activation page of a fresh install. */
interface LandingPageContract {

    interface View : ActivationPageContract.ActivationPageView {
        fun setLeftFooterLabel(text: String?)
        fun setCenterFooterLabel(text: String?)
        fun setRightFooterLabel(text: String?)
        fun showUniversalAppLabel()
        fun hideUniversalAppLabel()
        fun setUniversalAppLabel(label: String)
        fun showFossLibraryLabel()
        fun hideFossLibraryLabel()
        /**
         * LandingPagePresenter calls this for a footer that has an e-mail address, and
         * createCustomTabsIntent for one that has only a URL.
         */
        fun createMailIntent(footer: ActivationInfo.Footer)
        fun createCustomTabsIntent(footer: ActivationInfo.Footer)
        fun showUniversalAppImage()
        fun themeUniversalAppImageBackgroundColor()
        fun showDefaultAppImage()
        fun showScanIcon()
        fun hideScanIcon()
        fun showOpenSourceDialog()
    }

    interface Presenter {
        fun onViewCreated()
        fun onButtonClicked()
        fun onLeftFooterClicked()
        fun onCenterFooterClicked()
        fun onRightFooterClicked()
        fun onUniversalDescriptionClicked()
        fun onScanIconClicked()
    }
}
