/*
 * Holds groups of Android permission names, along with helpers that check whether every given
 * permission is granted and that open this app's system settings page. Checks use the application
 * context from ApplicationContextHolder, so they need no activity. Opening settings does need an
 * activity to start from. The arrays can be passed straight into the vararg check.
 */
package o

import android.Manifest.permission.CAMERA
import android.Manifest.permission.INTERNET
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.core.content.ContextCompat
import app.ApplicationContextHolder
import kotlin.jvm.JvmStatic

object Permissions {
    @JvmStatic
    val storage: Array<String> = arrayOf(READ_EXTERNAL_STORAGE)
    @JvmStatic
    val readMediaImages = READ_MEDIA_IMAGES
    @JvmStatic
    val mediaPair: Array<String> = arrayOf(readMediaImages, READ_MEDIA_VIDEO)
    @JvmStatic
    val cameraStorage: Array<String> = arrayOf(CAMERA, READ_EXTERNAL_STORAGE)

    @JvmStatic
    val cameraMedia: Array<String> = arrayOf(CAMERA, readMediaImages, READ_MEDIA_VIDEO)
    @JvmStatic
    val internetCameraAudio: Array<String> = arrayOf(INTERNET, CAMERA, RECORD_AUDIO)
    @JvmStatic
    val internetAudio: Array<String> = arrayOf(INTERNET, RECORD_AUDIO)

    @JvmStatic
    fun hasPermissions(permission: String): Boolean {
        // Delegates to the vararg overload with a one-element array.
        return hasPermissions(*arrayOf(permission))
    }

    @JvmStatic
    fun hasPermissions(vararg permissions: String): Boolean {
        // Below API 23, permissions are granted at install time, so the loop is skipped and true
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Every permission must be granted: the first denied one returns false, and an empty
            // list returns true.
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(ApplicationContextHolder.get() as Context, permission)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }

        return true
    }

    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent()
        intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity.packageName, null)
        // The settings screen's result comes back to the activity's onActivityResult with request
        // code 27083.
        activity.startActivityForResult(intent, 27083)
    }
}
