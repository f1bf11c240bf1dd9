package o

class SerializeRowsLambda (private val map: Map<String, Any>?) {
    /**
     * Reads the `response` value; if it holds `rows` (or is itself a list), normalizes them
     * before serializing the value to a string.
     *
     * @return the serialized (and normalized) `response` value,
     * or null if map is null or has no `response` value.
     */
     fun  invoke(): String? {
        var value = map?.get("response")

        if (value != null) {
            if (value is Map<*, *>) {
                // A map without a list under rows is serialized unchanged.
                value["rows"].let {
                    if (it is List<*>) {
                        // Only the normalized rows are serialized, so any other keys in the
                        // response map are dropped.
                        value = EventRepository.normalizeRows(it)
                    }
                }
            } else if (value is List<*>) {
                value = EventRepository.normalizeRows(value as List<Any>)
            }

            return EventRepository.objectMapper().writeValueAsString(value)
        }

        return null
    }
}
