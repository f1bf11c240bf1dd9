/*
 * Wraps the service's static parse method as a one-argument function object bound to a service, so
 * it can be passed as the parser for a response body.
 */
package app

import kotlin.jvm.internal.FunctionReferenceImpl
import okhttp3.ResponseBody

internal class TreeBrandingParser(receiver: Any) : FunctionReferenceImpl(1, receiver, TreeBrandingService::class.java, "parseTrTreeBrandingResponse", "parseTrTreeBrandingResponse(Lokhttp3/ResponseBody;)Ljava/util/Map;", 0), (ResponseBody) -> Map<String, Any> {

    override fun invoke(body: ResponseBody): Map<String, Any> {
        return this.parse(body)
    }

    fun parse(body: ResponseBody): Map<String, Any> {
        // The receiver is the service given to the constructor, cast back so the static parser can
        // take it.
        return TreeBrandingService.parseTrTreeBrandingResponse(receiver as TreeBrandingService, body)
    }
}
