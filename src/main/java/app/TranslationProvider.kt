package app

import o.BrandingManager

// The app's translations, app.StringLookup, under the name LocalizedStrings and this package's callers use.
typealias TranslationProvider = StringLookup

/** The translations shipped with the app (res/raw/i18n), read once through BrandingManager. */
object BundledTranslations {
    private val bundled: Map<String, Any> by lazy { BrandingManager.loadBundledI18n(ApplicationContextHolder.context.resources) }

    @JvmStatic
    fun getTranslations(): Map<String, Any> = bundled
}

/** The device's language. */
object DeviceLocale {
    @JvmStatic
    fun getLanguage(): String = java.util.Locale.getDefault().language
}
