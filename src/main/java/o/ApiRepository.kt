package o

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ApiRepository(
    @JvmField val api: ApiService,
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        /**
         * Create a map of the default base params from a json String. (can be null)
         * Values of the same keys in the JSON string will be overridden.
         */
        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun buildParams(json: String?): Map<String, Any?> {
            // A null json starts from an empty map; malformed JSON throws JsonProcessingException
            // to the caller.
            val params: MutableMap<String, Any?> = json?.let {
                ObjectMapperFactory.getObjectMapper().readValue(
                    json,
                    object : TypeReference<MutableMap<String, Any?>>() {}
                )
            } ?: mutableMapOf()

            params["platform"] = "android"
            params["env"] = "native"

            // Stores the TimeZone object itself, not its ID string.
            params["timezone"] = TimeZone.getDefault()
            params["lang"] = Locale.getDefault().toLanguageTag()
            params["version"] = "2.28.1"

            return params
        }
    }
}
