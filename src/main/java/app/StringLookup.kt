package app

/**
 * The app's translations: the event's translations set when it becomes current, with the bundled
 * ones behind them. Its one implementation is [LocalizedStrings], reached through [getInstance]
 * (also as current() and instance()) and, in its callers' packages, as TranslationProvider,
 * TranslationHelper, TrHelper, Translator, Localizer and Translations. translate, getString and
 * localize are the callers' names for [resolve] and [format].
 */
interface StringLookup {
    fun getTranslations(): Map<String, Any>
    fun setTranslations(translations: Map<String, Any>)
    fun resolve(key: String?): String
    fun format(key: String?, vararg params: Any?): String
    fun findInLocales(map: Map<String, Any>, skipLanguageFallback: Boolean): String?
    fun resolveLocalized(key: String): String
    fun resolveWithMap(key: String, map: Map<String, Any>): String
    fun lookupNoFallback(key: String, map: Map<String, Any>): String
    fun resolveNested(key: String, parentKey: String): String
    fun resolveNestedOrDefault(key: String, parentKey: String, map: Map<String, Any>?): String
    fun resolveStatic(key: String): String

    fun translate(key: String?): String = resolve(key)

    fun getString(key: String?, vararg params: Any?): String = format(key, *params)

    fun localize(key: String?): String = resolve(key)

    companion object {
        private val shared: StringLookup by lazy { LocalizedStrings() }

        @JvmStatic
        fun getInstance(): StringLookup = shared

        @JvmStatic
        fun current(): StringLookup = shared

        @JvmStatic
        fun instance(): StringLookup = shared
    }
}
