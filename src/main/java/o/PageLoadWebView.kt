/*
 * WebView with JavaScript turned on whose pageLoaded flag becomes true once any page finishes
 * loading. Nothing in this class sets it back to false.
 */
package o

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

class PageLoadWebView(context: Context) : WebView(context) {

    var pageLoaded: Boolean = false

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageLoaded = true
            }
        }
    }
}
