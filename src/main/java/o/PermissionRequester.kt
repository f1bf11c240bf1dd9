/*
 * Tracks one runtime permission for an activity and keeps its status in a mutable state seeded
 * from currentStatus at construction. status reads that state. launchPermissionRequest needs
 * launcher to be assigned first.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class PermissionRequester(
    private val permission: String,
    private val context: Context,
    private val activity: Activity,
) : PermissionState {

    var launcher: ResultLauncher<String>? = null
    val state: StateContainer = StateFactory.mutableState(
        currentStatus()
    )

    /**
     * The returned state must be an ObservableState holding a PermissionStatus, or the casts
     * throw.
     */
    override fun status(): PermissionStatus = (state as ObservableState).currentValue() as PermissionStatus

    override fun launchPermissionRequest() {
        // Calling this before launcher is set throws IllegalStateException with this message.
        val requestPermission = checkNotNull(launcher) {
            "ActivityResultLauncher cannot be null"
        }

        requestPermission.launch(permission, null)
    }

    /**
     * Denied records whether the activity should show a rationale for this permission.
     */
    fun currentStatus(): PermissionStatus {
        return if (ContextPermissions.checkSelfPermission(
                context, permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            PermissionStatus.Granted
        } else {
            PermissionStatus.Denied(
                shouldShowRationale = ActivityPermissions.shouldShowRationale(activity, permission)
            )
        }
    }
}
