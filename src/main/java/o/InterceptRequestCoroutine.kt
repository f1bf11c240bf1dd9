/*
 * Serves an intercepted WebView request by running it natively and turning the outcome into a
 * WebResourceResponse. An async block picks the request by HTTP method: POST and PUT use the url
 * and headers of requestSpec, except a POST whose last path segment is "upload-photo", which sends
 * a multipart photo upload instead. Any other method becomes a GET. The resulting NetworkResult is
 * then awaited. A Success is wrapped according to its content subtype, and an Error is logged and
 * turned into a null response.
 */
package o

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Performs an intercepted WebView request natively and wraps the result into a [WebResourceResponse].
 */
internal suspend fun CoroutineScope.interceptRequest(
	mimeType: String,
	baseUrl: String,
	url: String,
	request: WebResourceRequest,
	webFileChooser: WebFileChooser,
	requestSpec: WebFileChooser.RequestSpec?,
	owner: WebFileChooser.ViewOwner
): WebResourceResponse? {
	// The deferred is awaited right after it is created, so the caller suspends until the chosen
	// request has finished.
	val resultDeferred = async {
		when (request.method) {
			"POST" -> {
				(requestSpec ?: return@async null).let {
					// A URL such as ".../upload-photo" bypasses the spec's url and headers and
					// uses the upload helper instead.
					when (request.url.lastPathSegment) {
						"upload-photo" -> handleUploadPhotoRequest(
							owner,
							url
						)
						else -> {
							val settings = WebFileChooser.requestSettings(webFileChooser)
							withContext(settings.context, PostRequestCoroutine(null, settings, url, it.url, it.headers))
						}
					}
				}
			}
			"PUT" -> {
				val spec = requestSpec ?: return@async null
				val settings = WebFileChooser.requestSettings(webFileChooser)
				withContext(settings.context, PutRequestCoroutine(null, settings, url, spec.url, spec.headers))
			}
			else -> {
				val settings = WebFileChooser.requestSettings(webFileChooser)
				// GET needs no spec; without one it sends no extra headers.
				withContext(settings.context, GetRequestCoroutine(null, settings, url, requestSpec?.headers.orEmpty()))
			}
		}
	}

	when (val result = resultDeferred.await()) {
		is NetworkResult.Success -> {
			// The subtype is the part after the slash, so "application/json" maps to "json".
			// Images and responses without a content type keep their original stream and get an
			// empty encoding.
			val resourceResponse = when (result.data.contentType()?.subtype) {
				"png", "jpeg", "gif", null ->
					WebResourceResponse(mimeType, "", result.data.byteStream())
				"json" -> {
					// The body is read in full so it can be parsed for events and then handed on
					// as a new stream, because the original stream can only be read once.
					val body = result.data.byteStream()
						.bufferedReader(Charsets.UTF_8)
						.use { it.readText() }

					// JSON responses may carry app script events that are dispatched before being passed on
					try {
						@Suppress("UNCHECKED_CAST")
						NetworkHolder.appScriptsExecutor().handleEvents(ObjectMapperFactory.getObjectMapper()
							.readValue(body, Map::class.java) as Map<String, Any?>)
					} catch (e: IOException) {
						// A parse failure is only logged; the unchanged body is still returned
						// below.
						ErrorLog.log(e, "Unable to read app script events from url: \n $baseUrl \n $url")
					}

					WebResourceResponse(mimeType, "UTF-8", ByteArrayInputStream(body.toByteArray(Charsets.UTF_8)))
				}

				"svg+xml", "svg" -> WebResourceResponse("image/svg+xml", "", result.data.byteStream())
				else -> {
					// Any other text content is read and re-encoded as UTF-8.
					val body = result.data.byteStream().bufferedReader(Charsets.UTF_8).use { it.readText() }
					WebResourceResponse(mimeType, "UTF-8", ByteArrayInputStream(body.toByteArray(Charsets.UTF_8)))
				}
			}

			return resourceResponse
		}
		else -> {
			val error = result as NetworkResult.Error
			ErrorLog.log(
				error.exception,
				"Unable to process url: \n $baseUrl \n $url,\n error code: ${error.httpCode}"
			)
			return null
		}
	}
}

private suspend fun CoroutineScope.handleUploadPhotoRequest(
	owner: WebFileChooser.ViewOwner,
	url: String
): NetworkResult {
	// The upload always uses the first entry of the activity's photoUris.
	val photoUrl = FlowHelpers.getActivity(owner.view)?.photoUris?.get(0)
	val filePath = UriPathResolver.resolvePath(AppContexts.provider.context(), photoUrl!!)
	val file = File(filePath)
	val body = MultipartBody.Builder()
		.setType(MultipartBody.FORM)
		.addFormDataPart("photo", file.name, file.asRequestBody("image/jpeg".toMediaType()))
		.build()
	val request = Request.Builder()
		.url(url)
		.post(body)
		.build()
	val response = try {
		// execute() blocks the current thread. An IOException becomes an Error with no HTTP code.
		NetworkHolder.downloadClient.newCall(request).execute()
	} catch (e: IOException) {
		return NetworkResult.Error(e)
	}
	return if (response.isSuccessful) {
		NetworkResult.Success(response.body!!)
	} else {
		// A failed response is closed because its body is not passed on, whereas a successful body
		// stays open so the caller can stream it.
		response.close()
		NetworkResult.Error(IOException("Error while trying to upload the profile image"), response.code)
	}
}
