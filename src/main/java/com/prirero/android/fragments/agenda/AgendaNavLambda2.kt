/*
 * Stores AgendaNavPreview as a reusable composable lambda.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.runtime.Composable

internal val AgendaNavLambda2: @Composable () -> Unit = {
    AgendaNavPreview()
}
