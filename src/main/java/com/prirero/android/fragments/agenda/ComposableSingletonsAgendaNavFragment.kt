/*
 * Holds the two agenda composable lambdas as shared instances; `lambda-1` is the banner content
 * that AgendaUpdatedBannerContent animates.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object ComposableSingletonsAgendaNavFragment {
    internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = AgendaNavLambda1
    internal val `lambda-2`: @Composable () -> Unit = AgendaNavLambda2
}
