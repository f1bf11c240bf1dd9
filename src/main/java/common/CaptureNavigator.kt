package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.fragment.app.Fragment

/** The universal capture screen's own steps over its tabs (a capture's result opened, ...), and the fragment that hosts them. */
class CaptureNavigator {
    private val steps = mutableStateListOf<String>()
    private var host: Fragment? = null

    val currentStep: String? get() = steps.lastOrNull()

    fun attach(fragment: Fragment) {
        host = fragment
    }

    fun navigateTo(step: String) {
        steps.add(step)
    }

    /** Goes one step back; false when there is none left, and the host has to be left instead. */
    fun navigateBack(): Boolean = steps.removeLastOrNull() != null

    /** Leaves the screen: pops its fragment. */
    fun close() {
        host?.parentFragmentManager?.popBackStack()
    }
}

@Composable
fun rememberCaptureNavigator(): CaptureNavigator = remember { CaptureNavigator() }

/** How the screen's host frames it: whether the host shows its own top bar above the screen. */
class HostBehavior(val showsTopBar: Boolean)

val LocalHostBehavior = staticCompositionLocalOf { HostBehavior(showsTopBar = false) }
