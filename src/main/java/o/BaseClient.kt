package o

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Response
import okhttp3.ResponseBody

/** The base of a plain OkHttp client (o.TplInvitationClient): the dispatcher its requests run on and the reading of their answers. */
abstract class BaseClient {
    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The answer's body read by [parser]; an answer that failed throws with its HTTP status. */
    protected fun <T> handleResponse(response: Response, parser: (ResponseBody) -> T): T = response.use {
        val body = it.body
        if (!it.isSuccessful || body == null) throw IOException("HTTP ${it.code} ${it.message}")
        parser(body)
    }
}
