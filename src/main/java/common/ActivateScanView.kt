package common

import android.view.View
import android.widget.TextView
import app.TranslationProvider
import com.prirero.android.R
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.models.navdoc.WebViewNavDoc
import o.NavView

/**
 * The activation scan page's view (fragment_scan_activation): the camera under the page's prompt.
 * It is the activation form of app.ScanNavPresenter, which stays out of the build (its web view,
 * QR code and crosshair parts stand on an older camera stack that stands nowhere).
 */
class ActivateScanView(fragment: ScanNavFragment, navDoc: WebViewNavDoc, view: View) :
    NavView<WebViewNavDoc, ScanNavFragment>(fragment, navDoc, view) {
    private val views = ViewHolder(view)

    override fun getViewHolder(): ViewHolder = views

    /** Activation scans get the translated prompt. */
    fun setupViews() {
        views.view.findViewById<TextView>(R.id.scan_text).text = TranslationProvider.instance().translate("instantiation.scan.text")
    }
}
