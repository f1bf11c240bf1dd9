package com.prirero.android.fragments.dialogs.feed

import android.graphics.Bitmap
import android.net.Uri

/** What the camera screen hands back: the picture taken (its media-store entry) or the video recorded. */
interface CameraDialogCallbacks {
    fun onImageAvailable(uri: Uri?)

    fun onVideoAvailable(uri: Uri, thumbnail: Bitmap?)
}
