package o

/** The analytics session of the current event: the address its events go to and the session's id. */
class AnalyticsSession private constructor() {
    var endpoint: String? = null
    var sessionId: String? = null

    companion object {
        private val instance = AnalyticsSession()

        @JvmStatic
        fun getInstance(): AnalyticsSession = instance
    }
}
