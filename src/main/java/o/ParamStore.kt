/*
 * Implements TextResolver without resolving anything. Each text method returns the key it
 * receives, falling back to "raw" when the key is null, and serialize always returns "raw". params
 * returns the default map, which starts empty, rather than the map stored through updateParams.
 */
package o

/**
 * Fallback resolver: every lookup hands back its key unchanged, or "raw" when there is none.
 */
internal class ParamStore : TextResolver {
    private var inputParams: Map<String, Any> = HashMap<String, Any>()
    private var defaultParams: Map<String, Any> = HashMap<String, Any>()

    /**
     * Stores the caller's map by reference, so later changes the caller makes to it are visible
     * here.
     */
    override fun updateParams(inputParams: Map<String, Any>) {
        this.inputParams = inputParams
    }

    /**
     * Returns defaultParams, never the map passed to updateParams.
     */
    override fun params(): Map<String, Any> {
        return defaultParams
    }

    /**
     * The args are not used. A null key yields "raw", so format(null, 1) returns "raw".
     */
    override fun format(key: String?, vararg args: Any?): String {
        return key ?: "raw"
    }

    override fun translateWithFallback(key: String, fallback: String): String {
        return key ?: "raw"
    }

    override fun translateWithParams(key: String, fallback: String, params: Map<String, Any>?): String {
        return key ?: "raw"
    }

    override fun translate(key: String): String {
        return key ?: "raw"
    }

    override fun lookup(key: String): String {
        return key ?: "raw"
    }

    override fun interpolate(key: String, params: Map<String, Any>): String {
        return key ?: "raw"
    }

    override fun render(key: String, params: Map<String, Any>): String {
        return key ?: "raw"
    }

    /**
     * Ignores both params and useInputParams.
     */
    override fun serialize(params: Map<String, Any>, useInputParams: Boolean): String {
        return "raw"
    }

    /**
     * Besides format, this is the only method taking a nullable key. A null key gives "raw".
     */
    override fun translateOrRaw(key: String?): String {
        return key ?: "raw"
    }

}
