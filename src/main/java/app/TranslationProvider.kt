package app

/**
 * The app's translations: the event's translations set at sync, with the bundled ones behind them.
 * Its one implementation is [LocalizedStrings], reached through [getInstance] (also as current()
 * and instance()) and, in the packages of its callers, as TranslationHelper, TrHelper, Translator,
 * Localizer and Translations. translate, getString and localize are the callers' names for
 * [resolve] and [format].
 */
interface TranslationProvider {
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
        private val shared: TranslationProvider by lazy { LocalizedStrings() }

        @JvmStatic
        fun getInstance(): TranslationProvider = shared

        @JvmStatic
        fun current(): TranslationProvider = shared

        @JvmStatic
        fun instance(): TranslationProvider = shared
    }
}

/** The translations shipped with the app. The sources ship none, so the table is empty. */
object BundledTranslations {
    @JvmStatic
    fun getTranslations(): Map<String, Any> = emptyMap()
}

/** The device's language. */
object DeviceLocale {
    @JvmStatic
    fun getLanguage(): String = java.util.Locale.getDefault().language
}
