package core

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory

/**
 * The JSON side of the server calls: the app's one ObjectMapper (ObjectMapperFactory's), under
 * the names its callers use. Also reached as api.ApiClient and common.ApiClient.
 */
class ApiClient {
    companion object {
        @JvmStatic
        val objectMapper: ObjectMapper
            get() = ObjectMapperFactory.getObjectMapper()

        @JvmStatic
        fun objectMapper(): ObjectMapper = ObjectMapperFactory.getObjectMapper()

        @JvmStatic
        fun mapper(): ObjectMapper = ObjectMapperFactory.getObjectMapper()
    }

    object JsonMapping {
        @JvmStatic
        fun objectMapper(): ObjectMapper = ObjectMapperFactory.getObjectMapper()
    }
}
