package util

import android.graphics.Bitmap

fun isImageMimeType(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

fun isVideoMimeType(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

/** A copy of the camera's preview to save, kept apart from the preview that the screen may recycle. */
fun Bitmap.prepareForSaving(): Bitmap = copy(Bitmap.Config.ARGB_8888, false)
