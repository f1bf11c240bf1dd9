package o

/**
 * An interface knows url loading on target
 */
interface UrlLoader {
    /**
     * Only the URL string is passed, and implementations decide the target.
     */
    fun loadUrlOnTarget(url: String)
}
