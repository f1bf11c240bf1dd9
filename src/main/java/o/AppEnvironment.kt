package o

/** The running app, as the event list asks for it: the application and the brand it is built for. */
class AppEnvironment private constructor() {
    /** The running application. */
    fun current(): MainApplication = MainApplication.getInstance()

    companion object {
        @JvmField
        val shared = AppEnvironment()

        /** The brand that the legal requirements are asked for: the application's branding name. */
        @JvmStatic
        fun brandPid(application: MainApplication): String = application.brandingName
    }
}

/** Reads the short code out of an activation code as typed or scanned: without its spaces. */
object ShortCodeParser {
    @JvmStatic
    fun parse(activationCode: String): String = activationCode.filterNot { it.isWhitespace() }
}
