package o

import android.content.DialogInterface
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.CameraPermissionCallback

/** The "Settings" button of the blocks screen's camera-permission dialog: opens the app's settings. */
class CameraSettingsListener(private val fragment: BlocksNavFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = CameraPermissionCallback.openCameraSettings(fragment)
}
