/*
 * Handles the result of a multi-permission request made before picking media from storage. If any
 * requested permission was denied, it shows a dialog that explains why and offers the device
 * settings; otherwise it opens the media picker. Dialog texts are German when the locale setting
 * contains "de" in any case and English otherwise, except the cancel label, which comes from the
 * fragment's translation helper. The companion helper opens the app's system settings page for the
 * fragment's activity.
 */
package com.prirero.android.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import androidx.activity.result.ActivityResultCallback
import o.Permissions
import common.LocaleSettings
import o.PermissionTexts
import o.StorageSettingsListener

class StoragePermissionCallback internal constructor(private val fragment: BlocksNavFragment) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(permissionsStatuses: Map<String, Boolean>) {

        // A single denied permission shows a dialog pointing to the app settings instead of the media picker
        if (permissionsStatuses.isNotEmpty()) {
            // Because forEach is inline, the return below exits onActivityResult itself, so
            // several denials still produce only one dialog.
            permissionsStatuses.forEach { (_, isGranted) ->
                if (!isGranted) {
                    MaterialAlertDialogBuilder(fragment.requireContext(), R.style.CustomDialogTheme)
                            .setTitle(if (LocaleSettings.getSetting().contains("de", true)) "Speicherberechtigungen gewähren" else "Grant Storage Permissions")
                            .setPositiveButton(if (LocaleSettings.getSetting().contains("de", true)) "Geräteeinstellungen" else "Settings", StorageSettingsListener(fragment))
                            .setNegativeButton(fragment.trHelper.translate("general.cancel"), null)
                            .setMessage(if (LocaleSettings.getSetting().contains("de", true))
                                "Sie müssen Zugriff auf den Speicher gewähren, um ein Foto auszuwählen.\n" +
                                        "Sie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${PermissionTexts.appLabel()} -> Berechtigungen widerrufen."
                            else
                                "You have to grant access to the storage in order to select a photo\n" +
                                        "You can revoke it at any time from Device Settings -> Apps -> ${PermissionTexts.appLabel()} -> Permissions")
                            .create()
                            .show()
                    return
                }
            }
        }

        // Reached when every permission was granted or the map is empty; the picker accepts only
        // image and video MIME types.
        fragment.pickMediaRequest.launch(arrayOf("image/*", "video/*"), null)
    }

    companion object {
        @JvmStatic
        fun openStorageSettings(fragment: BlocksNavFragment) {
            Permissions.openAppSettings(fragment.requireActivity())
        }
    }
}
