package com.prirero.android.legalrequirements.policy

import java.io.File

/** The legal document page: its view and its presenter (PolicyPresenterImpl). */
interface PolicyContract {

    interface PolicyView {
        fun showToolbarTitle(title: String)

        fun loadUrl(url: String)

        /** Shows [data] (HTML) as the document found at [baseUrl]. */
        fun loadUrlWithData(baseUrl: String, data: String)

        fun loadUrlInCustomTabs(url: String)

        fun showPdfSharingIcon()

        fun hidePdfSharingIcon()

        fun showOfflineAlertDialog(title: String, message: String, okButton: String)

        fun sharePdfFile(pdfFile: File)
    }

    interface PolicyPresenter {
        fun policyViewCreated()

        /** Whether the presenter takes over the WebView's navigation to [url]. */
        fun onOverrideUrlLoading(url: String): Boolean

        fun shareMenuItemClicked()
    }
}
