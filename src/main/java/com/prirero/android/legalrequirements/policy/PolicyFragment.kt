/*
 * Shows one legal document page. onCreateView binds the toolbar, WebView and share item, then
 * builds the presenter from the fragment's arguments. onViewCreated hands control to the
 * presenter, which calls back into the show, load and share methods below. Link taps inside the
 * WebView also go to the presenter, which decides whether the page loads them or sends them
 * elsewhere.
 */
package com.prirero.android.legalrequirements.policy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import o.NavigationArgs
import java.io.File

/**
 * The legal document page: the document of a policy link in a WebView, its title in the toolbar and
 * an item that shares the cached PDF. PolicyPresenterImpl reads its arguments and decides what shows.
 */
class PolicyFragment : Fragment(), PolicyContract.PolicyView {

    private lateinit var presenter: PolicyContract.PolicyPresenter
    private lateinit var toolbar: Toolbar
    private lateinit var webView: WebView
    private lateinit var shareItem: MenuItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_policy, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        webView = view.findViewById(R.id.policyWebView)
        webView.webViewClient = object : WebViewClient() {
            // A true answer stops the WebView from loading the URL itself, leaving the presenter
            // to handle it.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                presenter.onOverrideUrlLoading(request.url.toString())
        }
        // The item is added in code and starts visible. It is hidden only when the presenter calls
        // hidePdfSharingIcon.
        shareItem = toolbar.menu.add(R.string.policy_share).setIcon(android.R.drawable.ic_menu_share)
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        shareItem.setOnMenuItemClickListener {
            presenter.shareMenuItemClicked()
            true
        }
        // The WebView client and the share click read presenter only when they run, so building it
        // last still works. arguments may be null.
        presenter = PolicyPresenterImpl(this, arguments)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By this point every view field is bound, so the presenter may safely load or show
        // content from here on.
        presenter.policyViewCreated()
    }

    override fun showToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun loadUrl(url: String) = webView.loadUrl(url)

    /**
     * Relative links and resources in the HTML resolve against baseUrl. A null history URL is
     * passed.
     */
    override fun loadUrlWithData(baseUrl: String, data: String) =
        webView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null)

    /**
     * The host activity must be a PrireRoActivity, because the cast throws otherwise.
     */
    override fun loadUrlInCustomTabs(url: String) =
        (requireActivity() as PrireRoActivity).navController.navigate(R.id.to_custom_tab, NavigationArgs.bundleFromUriString(url))

    override fun showPdfSharingIcon() {
        shareItem.isVisible = true
    }

    override fun hidePdfSharingIcon() {
        shareItem.isVisible = false
    }

    override fun showOfflineAlertDialog(title: String, message: String, okButton: String) {
        // The null click listener means the button just closes the dialog.
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setPositiveButton(okButton, null).show()
    }

    override fun sharePdfFile(pdfFile: File) {
        // shared as a content URI of the app's file provider (its paths hold both cache folders)
        val uri = FileProvider.getUriForFile(requireContext(), "com.example.eventapp.fileprovider", pdfFile)
        // The read grant lets the app the user picks open the content URI.
        val intent = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, null))
    }
}
