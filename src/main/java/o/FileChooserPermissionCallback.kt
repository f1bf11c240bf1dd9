/*
 * Decides what happens after the user answers a file chooser permission request, using the map of
 * permission names to granted flags. If at least one permission was granted, the camera and
 * storage outcomes are worked out separately and passed to WebFileChooser.openFileChooser.
 */
package o

import android.Manifest
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.prirero.android.PrireRoActivity

/**
 * Opens the file chooser once any requested permission was granted, otherwise cancels the pending chooser.
 */
class FileChooserPermissionCallback(
	private val filePathCallback: ValueCallback<Array<Uri>>?,
	private val chooser: WebFileChooser,
	private val activity: PrireRoActivity,
	private val params: WebChromeClient.FileChooserParams
) : (Map<String, @JvmSuppressWildcards Boolean>) -> Unit {

	/**
	 * Lets an instance be passed wherever a function from a permission map to Unit is expected.
	 */
	override fun invoke(permissions: Map<String, Boolean>) = handlePermissions(permissions)

	fun handlePermissions(permissions: Map<String, Boolean>) {
		if (permissions.containsValue(true)) {
			val isCameraGranted = permissions[Manifest.permission.CAMERA] == true
			// Storage counts as granted only if every non-camera entry is true; for example,
			// {CAMERA=true, READ=false} gives camera true and storage false, while a map holding
			// only CAMERA gives storage true because all on an empty map is true.
			val isStorageGranted = permissions.filterKeys { it != Manifest.permission.CAMERA }
				.all { it.value }

			WebFileChooser.openFileChooser(
				chooser,
				activity,
				isCameraGranted,
				isStorageGranted,
				filePathCallback,
				params
			)
		} else {
			// Passing null to the WebView callback reports that no file was chosen.
			filePathCallback?.onReceiveValue(null)
			WebFileChooser.resetCallback(activity)
		}
	}
}
