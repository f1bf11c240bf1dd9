package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.fragment.app.Fragment

/** Navigation inside the universal capture screen: the screens opened in its fragment (child fragments). */
class CaptureNavigator {
    private var host: Fragment? = null

    fun attach(fragment: Fragment) {
        host = fragment
    }

    /** Goes back one screen opened inside the capture screen; false when none is open, and the host has to be left instead. */
    fun navigateBack(): Boolean = host?.childFragmentManager?.popBackStackImmediate() == true
}

@Composable
fun rememberCaptureNavigator(): CaptureNavigator = remember { CaptureNavigator() }

/** How the screen's host frames it: whether the host shows its own top bar above the screen. */
class HostBehavior(val showsTopBar: Boolean)

val LocalHostBehavior = staticCompositionLocalOf { HostBehavior(showsTopBar = false) }
