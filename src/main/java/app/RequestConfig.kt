/*
 * Holds five request fields with value-based equality and hashing, plus companion factories that
 * fill or copy them. length is the only var, so changing it changes both equals and hashCode.
 */
package app

class RequestConfig private constructor(
    val cacheControl: Boolean = false,
    var length: String = "",
    val contentEncoding: Map<String, List<String>> = emptyMap(),
    val contentType: Map<String, List<String>> = emptyMap(),
    val contentDisposition: Boolean = false
) {
    /**
     * Every field takes its default: false, an empty string, two empty maps and false.
     */
    constructor() : this(false)

    override fun toString(): String {
        return "AutoValue_CrashlyticsReport_FilesPayload_File1(native_onBookmarkMouseUpEvent=" + this.cacheControl + ", BuiltInFictitiousFunctionClassFactory=" + this.length + ", findIgnoreUnknownProperties=" + this.contentEncoding + ", effectTypeIsVoIP=" + this.contentType + ", ProtoBufTypeBuilder=" + this.contentDisposition + ")"
    }

    override fun hashCode(): Int {
        val cacheControlHash = if (this.cacheControl) 1 else 0
        val lengthHash = this.length.hashCode()
        val encodingHash = this.contentEncoding.hashCode()
        val typeHash = this.contentType.hashCode()
        val dispositionHash = if (this.contentDisposition) 1 else 0
        // Booleans count as 1 or 0 and are folded in declaration order with multiplier 31. A
        // default instance hashes to 0, and createEnabled() gives 1*31^4 = 923521.
        return (((cacheControlHash * 31 + lengthHash) * 31 + encodingHash) * 31 + typeHash) * 31 + dispositionHash
    }

    override fun equals(other: Any?): Boolean {
        var equals = true
        if (other === this) {
            return true
        } else if (other !is RequestConfig) {
            return false
        } else {
            // All five fields must match, and the maps are compared by content.
            if (this.cacheControl != other.cacheControl || this.length != other.length || this.contentEncoding != other.contentEncoding || this.contentType != other.contentType || this.contentDisposition != other.contentDisposition) {
                equals = false
            }
            return equals
        }
    }

    companion object {
        fun createEnabled(): RequestConfig {
            // Only cacheControl is set to true; every other field keeps its default.
            return RequestConfig(true)
        }

        fun create(first: FilesHolder, second: FilesHolder): RequestConfig {
            // The first holder's values become contentEncoding and the second's become
            // contentType, with contentDisposition set to true.
            return RequestConfig(false, "", first.values, second.values, true)
        }

        @JvmStatic
        fun withParams(file: RequestConfig, params: Map<String, List<String>>?): RequestConfig {
            // contentType is replaced only when params is non-null, and contentDisposition is
            // always reset to false.
            return RequestConfig(file.cacheControl, file.length, file.contentEncoding, params ?: file.contentType, false)
        }
    }
}
