package com.prirero.android.fragments.agenda

import androidx.compose.runtime.Composable

/** The app's translations, read by key in the agenda's composables (getString(key)). */
internal val LocalResources = o.LocalTranslator

/** The agenda's updated banner as it first shows. */
@Composable
internal fun AgendaNavPreview() {
    AgendaUpdatedBannerContent("")()
}
