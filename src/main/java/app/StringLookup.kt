package app

/**
 * String lookup by key with positional or named format arguments, plus a key-value store with
 * nullable results.
 */
interface StringLookup {
    fun getString(key: String): String
    fun getString(key: String, vararg formatArgs: Any): String
    fun format(key: String, formatArgs: Map<String, Any>): String
    fun getValue(key: String): String?
    fun setValue(key: String, value: String): String?
    fun getAll(): Map<String, Any?>
    fun setAll(value: Map<String, Any>)
    fun removeValue(key: String): String?
    fun resolve(key: String, defaultValue: String, formatArgs: Map<String, Any>): String
    fun resolve(key: String, formatArgs: Map<String, Any>): String
    fun resolve(
        formatArgs: Map<String, Any>,
        lowerCaseKey: Boolean,
    ): String
}
