package com.prirero.android.fragments.agenda

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import app.TranslationProvider

/** The app's translations, read by key in the agenda's composables (getString(key)). */
internal val LocalResources = staticCompositionLocalOf<TranslationProvider> { TranslationProvider.getInstance() }

/** The agenda's updated banner as it first shows. */
@Composable
internal fun AgendaNavPreview() {
    AgendaUpdatedBannerContent("")()
}
