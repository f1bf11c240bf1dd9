/*
 * Resolves dot-separated translation keys against nested maps, where each leaf is either a string
 * or a map keyed by language codes. Translations set through setTranslations are used while
 * non-empty, with BundledTranslations as the fallback source. The public methods chain several
 * lookup calls and retry with another source or language whenever lookup hands back the key
 * unchanged. The language comes either from preferredLanguages, which reorders the current event's
 * languages around the device tag built by currentLocaleTag, or from resolveLanguage and matchKey,
 * which relax a tag by trimming it.
 */
package app

import android.text.TextUtils
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.Locale

class LocalizedStrings : StringLookup {
    /**
     * Starts empty, so getTranslations serves the bundled set until setTranslations is called;
     * setting an empty map has the same effect.
     */
    private var translations: Map<String, Any> = emptyMap()

    override fun getTranslations(): Map<String, Any> {
        // fall back to the bundled translations while none have been set
        return if (translations.isEmpty()) BundledTranslations.getTranslations() else translations
    }

    override fun setTranslations(translations: Map<String, Any>) {
        this.translations = translations
    }

    override fun resolve(key: String?): String = format(key, arrayOf<Any>())

    /**
     * Returns an empty string for a null key. When the active translations give back the key
     * itself, the bundled set is tried with skipLanguageFallback true, so its language maps are
     * resolved by resolveLanguage. The result is used as a String.format pattern, so a key that is
     * never found is formatted itself.
     */
    override fun format(key: String?, vararg params: Any?): String {
        if (key == null) return ""
        var result = lookup(key, getTranslations(), null, false)
        if (result == key) result = lookup(key, BundledTranslations.getTranslations(), null, true)
        return String.format(result, *params)
    }

    // Walks the dot-separated key through the nested maps; returns the key itself when nothing is found.
    private fun lookup(key: String, map: Map<String, Any>, language: String?, skipLanguageFallback: Boolean): String {
        if (TextUtils.isEmpty(key)) return ""
        if (map.isEmpty()) return key

        var currentMap = map
        var translation: String? = null
        // For example 'a.b.c' gives the parts [a, b, c]; i counts the parts still to visit, so
        // parts[size - i] walks them in order.
        val parts = key.split("\\.".toRegex())
        var i = parts.size
        var targetMap: Map<String, Any>? = null

        while (i > 0) {
            val currentKey = parts[parts.size - i]
            if (!currentMap.containsKey(currentKey)) break

            val value = currentMap[currentKey]
            if (value is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                currentMap = value as Map<String, Any>
                // A map reached at the last part is treated as a language-keyed map. A string
                // found at any depth ends the walk even if parts remain, so 'a.b' returns the
                // string at 'a' when 'a' holds a string.
                if (i == 1) {
                    targetMap = currentMap
                    break
                }
            } else if (value is String) {
                translation = value
                break
            } else {
                break
            }
            i--
        }

        // With an explicit language, matchKey picks from the language map; without one,
        // findInLocales decides. A missing part, or a map reached before the last part, leaves
        // targetMap null, and the key is returned.
        if (translation == null && targetMap != null) {
            translation = if (language != null) {
                matchKey(language, targetMap)
            } else {
                findInLocales(targetMap, skipLanguageFallback)
            }
        }

        return if (translation != null) translation else key
    }

    override fun findInLocales(map: Map<String, Any>, skipLanguageFallback: Boolean): String? {
        val locales = preferredLanguages()
        // resolveLanguage is used when no event languages are preferred or when the caller asked
        // to skip them.
        return if (locales.isEmpty() || skipLanguageFallback) {
            resolveLanguage(map)
        } else {
            findPreferredKey(map)
        }
    }

    /**
     * Tries the full code first. For codes longer than six characters it then tries the code minus
     * its last three characters, and finally the first two characters; for example 'zh-hant-tw'
     * tries 'zh-hant-tw', then 'zh-hant', then 'zh'. The value is returned through toString, and
     * the result is null when nothing matches.
     */
    private fun matchKey(key: String?, map: Map<String, Any>): String? {
        if (key == null) return null
        var bestKey = findKeyIgnoreCase(key, map)
        if (bestKey == null) {
            if (key.length > 6) {
                bestKey = findKeyIgnoreCase(key.substring(0, key.length - 3), map)
            }
            if (bestKey == null) {
                bestKey = findKeyIgnoreCase(key.substring(0, 2), map)
            }
        }
        return (map[bestKey] ?: return null).toString()
    }

    private fun findKeyIgnoreCase(key: String, map: Map<String, Any>): String? {
        for (k in map.keys) {
            if (k.equals(key, ignoreCase = true)) return k
        }
        return null
    }

    /**
     * Returns the value for the first preferred language that appears as a key, ignoring case;
     * only whole-key matches count here.
     */
    private fun findPreferredKey(map: Map<String, Any>): String? {
        val locales = preferredLanguages()
        for (i in locales.indices) {
            val lang = locales[i]
            for (k in map.keys) {
                if (k.equals(lang, ignoreCase = true)) {
                    return matchKey(lang, map)
                }
            }
        }
        return null
    }

    /**
     * Prefers the bare device language, then the full tag such as 'en-GB', then Locale.US's
     * language 'en'. Whichever is chosen still goes through matchKey's trimming.
     */
    private fun resolveLanguage(map: Map<String, Any>): String? {
        val currentLocale = currentLocaleTag()
        val language = DeviceLocale.getLanguage()
        val defaultEnglish = Locale.US.language

        val fallback = if (findKeyIgnoreCase(currentLocale, map) == null) defaultEnglish else currentLocale

        return matchKey(if (findKeyIgnoreCase(language, map) == null) fallback else language, map)
    }

    /**
     * Builds the language plus the country, for example 'fr-FR'. Chinese becomes 'zh-Hant' or
     * 'zh-Hans' from the script in the default locale's tag. Without a script it is chosen from
     * the country, where HK, TW and MO give traditional, so the result is for example
     * 'zh-Hant-TW'.
     */
    private fun currentLocaleTag(): String {
        var lang = DeviceLocale.getLanguage()
        if (lang.equals("zh", ignoreCase = true)) {
            val country = Locale.getDefault().country
            val tag = Locale.getDefault().toLanguageTag().lowercase(Locale.getDefault())
            lang = when {
                tag.contains("Hant".lowercase(Locale.getDefault())) -> "zh-Hant"
                tag.contains("Hans".lowercase(Locale.getDefault())) -> "zh-Hans"
                "HK".equals(country, ignoreCase = true) || "TW".equals(country, ignoreCase = true) || "MO".equals(country, ignoreCase = true) -> "zh-Hant"
                else -> "zh-Hans"
            }
        }
        return "$lang-${Locale.getDefault().country}"
    }

    // The event's languages with the best match for the device locale moved to the front;
    // empty when no event is loaded or none of its languages matches.
    private fun preferredLanguages(): List<String> {
        // Reading the event before it has been set throws UninitializedPropertyAccessException,
        // which is treated as having no event languages.
        val event: PrireRoEvent = try {
            EventContext.getInstance().event
        } catch (e: UninitializedPropertyAccessException) {
            return emptyList()
        }

        val locales = event.languages.orEmpty().filterNotNull().map { it.lowercase(Locale.getDefault()) }.toMutableList()
        val localeTag = currentLocaleTag().lowercase(Locale.getDefault())
        // A single language is returned as it is, even when it does not match the device tag.
        if (locales.size == 1) return locales

        if (locales.contains(localeTag)) {
            locales.remove(localeTag)
            locales.add(0, localeTag)
            return locales
        }
        // For Chinese, only the tag with its last three characters trimmed is tried, for example
        // 'zh-hant-tw' to 'zh-hant'; there is no English fallback here.
        if (localeTag.startsWith("zh")) {
            if (localeTag.length > 6) {
                val sub = localeTag.substring(0, localeTag.length - 3)
                if (locales.contains(sub)) {
                    locales.remove(sub)
                    locales.add(0, sub)
                    return locales
                }
            }
        } else {
            // Otherwise the two-letter language, then English, is moved to the front. If neither
            // is present the result is empty, which sends findInLocales to resolveLanguage.
            if (locales.contains(localeTag.substring(0, 2))) {
                locales.remove(localeTag.substring(0, 2))
                locales.add(0, localeTag.substring(0, 2))
                return locales
            }
            if (locales.contains(Locale.ENGLISH.language)) {
                locales.remove(Locale.ENGLISH.language)
                locales.add(0, Locale.ENGLISH.language)
                return locales
            }
        }
        return emptyList()
    }

    /**
     * Tries the device tag in the active and then the bundled translations, then English in the
     * bundled set, and finally the active translations without a language. It stops at the first
     * result that differs from the key.
     */
    override fun resolveLocalized(key: String): String {
        val localeTag = currentLocaleTag().lowercase(Locale.getDefault())
        var result = lookup(key, getTranslations(), localeTag, false)
        if (result == key) result = lookup(key, BundledTranslations.getTranslations(), localeTag, false)
        if (result == key) result = lookup(key, BundledTranslations.getTranslations(), Locale.ENGLISH.language, false)
        if (result == key) result = lookup(key, getTranslations(), null, false)
        return result
    }

    override fun resolveWithMap(key: String, map: Map<String, Any>): String {
        val localeTag = currentLocaleTag().lowercase(Locale.getDefault())
        // The given map is tried with the device tag and then with English before falling back to
        // resolveLocalized.
        var result = lookup(key, map, localeTag, false)
        if (result == key) result = lookup(key, map, Locale.ENGLISH.language, false)
        if (result == key) result = resolveLocalized(key)
        return result
    }

    override fun lookupNoFallback(key: String, map: Map<String, Any>): String {
        // Passing skipLanguageFallback true makes a language-keyed leaf resolve through
        // resolveLanguage instead of the event's languages.
        return lookup(key, map, null, true)
    }

    @Deprecated("Use find", ReplaceWith("find"))
    override fun resolveNested(key: String, parentKey: String): String {
        // The cast fails if parentKey is absent or holds something other than a map.
        val parent = getTranslations()[parentKey] as Map<String, Any>
        return lookup(key, parent, null, false)
    }

    @Deprecated("Use find", ReplaceWith("find"))
    override fun resolveNestedOrDefault(key: String, parentKey: String, map: Map<String, Any>?): String {
        // Tries the key at the top of the given map, then under its parentKey entry, before
        // falling back to the active translations under parentKey.
        if (map != null && !map.isEmpty()) {
            val result = lookup(key, map, null, false)
            if (result != key) return result
            val parent = map[parentKey] as Map<String, Any>
            val nestedResult = lookup(key, parent, null, false)
            if (nestedResult != key) return nestedResult
        }
        return resolveNested(key, parentKey)
    }

    override fun resolveStatic(key: String): String {
        // Looks the key up only inside the 'static' section of the active or bundled translations.
        val parent = getTranslations()["static"] as Map<String, Any>
        return lookup(key, parent, null, false)
    }
}
