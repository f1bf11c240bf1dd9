package com.prirero.android.domain.db

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory

/**
 * The JSON text of the list and map columns of [PrireRoDB]: the DAO writes it with [objectMapper]
 * (the app's one mapper) and reads it back here; NULL (or JSON null) reads as empty.
 */
class ListMapConverter {
    companion object {
        @JvmStatic
        val objectMapper: ObjectMapper
            get() = ObjectMapperFactory.getObjectMapper()

        @JvmStatic
        fun parseList(value: String?): List<String> =
            value?.let { objectMapper.readValue(it, object : TypeReference<List<String>?>() {}) } ?: emptyList()

        @JvmStatic
        fun parseMap(value: String?): Map<String, Any> =
            value?.let { objectMapper.readValue(it, object : TypeReference<Map<String, Any>?>() {}) } ?: emptyMap()

        @JvmStatic
        fun parseStringMap(value: String?): Map<String, String> =
            value?.let { objectMapper.readValue(it, object : TypeReference<Map<String, String>?>() {}) } ?: emptyMap()
    }
}
