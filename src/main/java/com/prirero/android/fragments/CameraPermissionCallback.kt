/*
 * Handles the result of a multi-permission request made before using the camera. If any requested
 * permission was denied, it shows a dialog that explains why and offers the device settings;
 * otherwise it runs the fragment's pending camera callback. Dialog texts are German when the
 * locale setting contains "de" in any case and English otherwise, except the cancel label, which
 * comes from the fragment's translation helper. The companion helper opens the app's system
 * settings page for the fragment's activity.
 */
package com.prirero.android.fragments

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import androidx.activity.result.ActivityResultCallback
import o.Permissions
import o.CameraSettingsListener
import common.LocaleSettings
import o.PermissionTexts

class CameraPermissionCallback internal constructor(private val fragment: BlocksNavFragment) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(permissionStatuses: Map<String, Boolean>) {
        // A single denied permission shows a dialog pointing to the app settings instead of opening the camera
        if (permissionStatuses.isNotEmpty()) {
            // Because forEach is inline, the return below exits onActivityResult itself, so
            // several denials still produce only one dialog.
            permissionStatuses.forEach { (_, isGranted) ->
                if (!isGranted) {
                    MaterialAlertDialogBuilder(fragment.requireContext(), R.style.CustomDialogTheme)
                            .setTitle(if (LocaleSettings.getSetting().contains("de", true)) "Kamera- und Mikrofonberechtigungen gewähren" else "Grant Camera and Microphone Permissions")
                            .setPositiveButton(if (LocaleSettings.getSetting().contains("de", true)) "Geräteeinstellungen" else "Settings", CameraSettingsListener(fragment))
                            .setNegativeButton(fragment.trHelper.translate("general.cancel"), null)
                            .setMessage(if (LocaleSettings.getSetting().contains("de", true))
                                "Sie müssen Berechtigungen erteilen, um ein Foto oder Video aufnehmen zu können.\n" +
                                        "Sie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${PermissionTexts.appLabel()} -> Berechtigungen -> Kamera/Mikrofon widerrufen."
                            else
                                "You have to grant permissions in order to take a photo or video\n" +
                                        "You can revoke it at any time from Device Settings -> Apps -> ${PermissionTexts.appLabel()} -> Permissions -> Camera/Microphone")
                            .create()
                            .show()
                    return
                }
            }
        }

        // Reached when every permission was granted or the map is empty; nothing runs if no
        // callback is set.
        fragment.cameraCallback?.invoke()
    }

    companion object {
        @JvmStatic
        fun openCameraSettings(fragment: BlocksNavFragment) {
            Permissions.openAppSettings(fragment.requireActivity())
        }
    }
}
