package util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import common.ContextProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

/** The picture as a JPEG, as attachments send it. */
fun Bitmap.compressToJpeg(): ByteArrayOutputStream =
    ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 90, it) }

fun isImageMimeType(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

fun isVideoMimeType(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

/** The picture at [uri], turned upright by its EXIF orientation when [applyOrientation] is set. */
fun loadOrientedBitmap(resolver: ContentResolver, uri: Uri, applyOrientation: Boolean): Bitmap {
    val bitmap = resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        ?: throw IllegalArgumentException("Not a picture: $uri")
    if (!applyOrientation) return bitmap
    val degrees = resolver.openInputStream(uri)!!.use { ExifInterface(it).rotationDegrees }
    if (degrees == 0) return bitmap
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)
}

/** Keeps [input] as a file of the app's to send with the form; its path, which the form's value carries. */
fun uploadFile(input: InputStream, fileName: String?): String {
    val file = File(File(ContextProvider.context().cacheDir, "uploads").apply { mkdirs() }, File(fileName ?: "upload").name)
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return file.path
}

/** A copy of the camera's preview to save, kept apart from the preview that the screen may recycle. */
fun Bitmap.prepareForSaving(): Bitmap = copy(Bitmap.Config.ARGB_8888, false)
