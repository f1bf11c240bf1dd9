/*
 * Glide DataFetcher that loads a URL string as an InputStream over OkHttp. loadData checks the
 * URL, enqueues an asynchronous call and reports success or failure to the Glide callback from
 * OkHttp's callback. The Call is kept so cancel can abort it, and the response body is kept so
 * cleanup can close it after Glide has read the stream.
 */
package o

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException

import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class UrlStreamFetcher(private val callFactory: Call.Factory, private val url: String) :
    DataFetcher<InputStream> {

    /**
     * Written on the loading path and read by cancel, which may run on another thread; volatile
     * makes the new Call visible there.
     */
    @Volatile
    private var call: Call? = null
    private var stream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var loaded = false

    override fun cleanup() {
        responseBody?.close()
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataSource() = DataSource.REMOTE

    override fun getDataClass() = InputStream::class.java

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        // A malformed string is logged and reported as a failure, and no request is made.
        val requestUrl = try {
            URL(url)
        } catch (err: MalformedURLException) {
            ErrorLogger.logError(err)
            callback.onLoadFailed(MalformedURLException("Following url: $url is malformed"))
            null
        }

        if (requestUrl != null) {
            val build = Request.Builder().url(requestUrl).build()
            call = callFactory.newCall(build)
            call?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback.onLoadFailed(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Stored before the success check, so cleanup also closes the body of error
                    // responses.
                    responseBody = response.body
                    if (response.isSuccessful) {
                        responseBody?.let {
                            callback.onDataReady(it.byteStream())
                        } ?: callback.onLoadFailed(HttpException("respondBody is null", 404))
                    } else {
                        callback.onLoadFailed(HttpException(response.message, response.code))
                    }
                }
            })
        }
    }
}
