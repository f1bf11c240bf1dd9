package common

/**
 * The address of the event server. It is a setting, not a fixed address: the start sets it
 * ([setBaseUrl]), or the system property "prirero.baseUrl" or the environment variable
 * PRIRERO_BASE_URL names it; without either it is this machine's backend stand-in.
 */
object ServerConfig {
    @Volatile
    private var baseUrl: String? = null

    /** Ends with one "/": the legal requirement and document paths are added to it as they are. */
    @JvmStatic
    fun getBaseUrl(): String = (baseUrl ?: System.getProperty("prirero.baseUrl") ?: System.getenv("PRIRERO_BASE_URL")
        ?: "http://localhost:8080").trimEnd('/') + "/"

    /** An empty [url] drops the setting (the diagnostics screen's override turned off). */
    @JvmStatic
    fun setBaseUrl(url: String) {
        baseUrl = url.ifEmpty { null }
    }
}
