package o

/**
 * Associates a URL with a cookie expiry
 */
data class UrlWithCookieExpiry(val url: String, val expires: Int)
