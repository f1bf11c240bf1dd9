/*
 * Rewrites each outgoing OkHttp request so that Accept and Content-Type default to JSON, then sets
 * a User-Agent before the request goes on down the chain.
 */
package o

import okhttp3.Interceptor
import okhttp3.Response

public class JsonHeadersInterceptor : Interceptor {

	private val acceptHeader = "Accept"
	private val contentTypeHeader = "Content-Type"

	private val jsonType = "application/json"

	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		with(request.newBuilder()) {
			if (request.header(acceptHeader) == null) {
				header(acceptHeader, jsonType)
			}
			if (request.header(contentTypeHeader) == null) {
				header(contentTypeHeader, jsonType)
			}
			UserAgent.property.prepare()
			// header() replaces any User-Agent the caller supplied, unlike the two conditional
			// defaults above.
			header("User-Agent", UserAgent.value())
			return chain.proceed(build())
		}
	}
}
