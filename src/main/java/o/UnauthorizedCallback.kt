/*
 * Reports an IOException with HTTP 401 to the error callback, then sets the shared boolean
 * reference to false, in that order.
 */
package o

import java.io.IOException
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

internal class UnauthorizedCallback(
    private val function: (Throwable, Int) -> Unit,
    private val ref: Ref.BooleanRef
) : Function0<Unit> {

    override fun invoke() {
        function.invoke(
            IOException("{}"),
            HttpURLConnection.HTTP_UNAUTHORIZED
        )
        ref.element = false
    }
}
