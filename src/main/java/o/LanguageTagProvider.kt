/*
 * Supplies the language tag of the wrapped locale, built by Locale.toLanguageTag.
 */
package o

import java.util.Locale

class LanguageTagProvider(val locale: Locale): LanguageTagSource {
  override fun languageTag(): String = locale.toLanguageTag()
}
