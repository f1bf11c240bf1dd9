/*
 * Keeps a pid for building the branding request and parses response bodies as JSON into a
 * string-keyed map using the shared object mapper.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.ResponseBody

class TreeBrandingService(pid: String) : BaseService() {
    companion object {

        @JvmStatic
        fun getPid(service: TreeBrandingService): String {
            return service.pid
        }

        @JvmStatic
        fun parseTrTreeBrandingResponse(service: TreeBrandingService, body: ResponseBody): Map<String, Any> {
            val objectMapper = ObjectMapperFactory.getObjectMapper()
            // Jackson reads the whole body stream here; malformed JSON throws, which the coroutine
            // turns into Error.
            return objectMapper.readValue<Map<String, Any>>(body.byteStream(), MapTypeReference())
        }
    }

    private val pid = pid

    /**
     * Carries the full generic map type, which a plain class object would lose to erasure.
     */
    class MapTypeReference : TypeReference<Map<String, Any>>()
}
