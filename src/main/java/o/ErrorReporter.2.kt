/*
 * Function object that hands any throwable and an optional numeric code to Logger, with the code
 * written into the message text.
 */
package o

internal object ErrorReporter : (Throwable, Int?) -> Unit {

    override fun invoke(error: Throwable, code: Int?) {
        report(error, code)
    }

    fun report(e: Throwable, code: Int?) {
        Logger.log(e, "with code: $code")
    }
}
