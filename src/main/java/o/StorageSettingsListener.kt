package o

import android.content.DialogInterface
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.StoragePermissionCallback

/** The "Settings" button of the blocks screen's storage-permission dialog: opens the app's settings. */
class StorageSettingsListener(private val fragment: BlocksNavFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = StoragePermissionCallback.openStorageSettings(fragment)
}
