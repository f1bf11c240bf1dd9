package o

import androidx.compose.runtime.staticCompositionLocalOf

/** The app's translations in composition: read by key (translate, getString) where text is composed. */
val LocalTranslator = staticCompositionLocalOf<TranslationProvider> { TranslationProvider.getInstance() }
