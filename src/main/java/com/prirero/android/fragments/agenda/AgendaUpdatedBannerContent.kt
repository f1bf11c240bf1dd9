package com.prirero.android.fragments.agenda

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Content of the banner shown when the agenda has been updated.
 *
 * The banner starts visible and is hidden again by an effect keyed on [id].
 */
internal class AgendaUpdatedBannerContent(private val id: String) {

    @Composable
    operator fun invoke() {
        // Keyed on id, so a new id starts a fresh visible banner, while the same id keeps its
        // state across recompositions.
        val state = remember(id) { mutableStateOf(true) }

        LaunchedEffect(id) {
            // Skips the timer when the banner is already hidden.
            if (!state.value) return@LaunchedEffect
            launch {
                // 10 * 1000 ms, so the banner hides ten seconds after the effect starts for this
                // id.
                delay(10 * 1000)
                state.value = false
            }
        }
        // The three exit effects run together and apply only when hiding; the banner appears
        // without an enter animation.
        AnimatedVisibility(
            visible = state.value,
            exit = slideOutVertically() + shrinkVertically() + fadeOut(),
            content = ComposableSingletonsAgendaNavFragment.`lambda-1`
        )
    }
}
