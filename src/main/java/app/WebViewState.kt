package app

import com.prirero.android.models.navdoc.WebViewNavDoc
import java.util.HashMap

/**
 * Sealed, so a when over it is exhaustive with Empty and PrireRoWebView as the only cases.
 */
sealed interface WebViewState {
  object Empty : WebViewState
  data class PrireRoWebView(
    val navDoc: WebViewNavDoc,
    val url: String,
    val requestParams: HashMap<String, String>,
  ) : WebViewState
}
