/*
 * Both CookieJar calls go straight to the process-wide CookieManager, keyed by the full request
 * URL string.
 */
package app

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/* WebViewCookieJar is needed so that OkHttp can read/write WebView cookies. */
class WebViewCookieJar : CookieJar {

    @JvmField
    val cookieManager: CookieManager = CookieManager.getInstance()

    /**
     * Each cookie is stored using its header string form, and flush persists the store once after
     * the whole batch.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()
        for (cookie in cookies) {
            cookieManager.setCookie(urlString, cookie.toString())
        }
        cookieManager.flush()
    }

    /**
     * getCookie returns all the pairs for the URL in one string. Each piece is parsed against url,
     * pieces that Cookie.parse rejects are dropped, and a null or empty string yields an empty
     * list.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val urlString = url.toString()
        val cookiesString: String? = cookieManager.getCookie(urlString)
        return if (!cookiesString.isNullOrEmpty()) {
            // We can split on the ';' character
            cookiesString.split(";")
                    .dropLastWhile { it.isEmpty() }
                    .mapNotNull { Cookie.parse(url, it) }
        } else {
            emptyList()
        }
    }
}
