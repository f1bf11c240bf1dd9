/*
 * Composable that creates and remembers a VersionName per title, and wires up a permission-request
 * launcher for it. When the permission result arrives, statusState is refreshed from readStatus
 * before the granted flag goes to the callback.
 */
package o

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberVersionName(
    title: String,
    callback: (Boolean) -> Unit
): VersionName {
    val context = LocalContext.current
    val versionName = remember(title) {
        VersionName(title, context, context.findActivity())
    }

    VersionNameEffect(versionName)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        versionName.statusState.value = versionName.readStatus()
        callback(granted)
    }

    // Hands the launcher to versionName and clears it on dispose, which also runs when versionName
    // or launcher changes. This means a stale launcher is not kept after recomposition with a new
    // title.
    DisposableEffect(versionName, launcher) {
        versionName.launcher = launcher
        onDispose {
            versionName.launcher = null
        }
    }

    return versionName
}
