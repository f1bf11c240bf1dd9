/*
 * Works on a video given by uri: converts it to an mp4 file, builds a thumbnail and checks its
 * length, all through the context from ContextProvider. Conversion and the newer thumbnail path
 * both take the video's width and height from getVideoSize, which reads them from the file's
 * metadata.
 */
package o

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import common.ContextProvider
import common.UriPathResolver

import java.io.File

object VideoUtils {
    fun createVideoFilePath(uri: Uri): String? {
        val context = ContextProvider.context()
        val directory = File(
            context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "ExampleApp/Videos"
        )
        // The source's own width and height are passed on, and every call uses the same name,
        // file.mp4, in the same directory.
        val size = getVideoSize(uri)
        val file =
            VideoConverter.convertVideo(
                context,
                uri,
                directory.path,
                "file" + ".mp4",
                size.width,
                size.height
            )
        return file?.absolutePath
    }

    fun getVideoThumbnail(uri: Uri): Bitmap? {
        try {
            val path = UriPathResolver.resolvePath(
                ContextProvider.context(), uri
            )
            // From Android Q the content resolver builds the thumbnail at the video's metadata
            // size; older versions use the resolved path and the MINI_KIND thumbnail.
            if (DeviceUtils.isAtLeastQ()) {
                val size = getVideoSize(uri)
                return ContextProvider.context()
                    .contentResolver.loadThumbnail(uri, size, null)
            } else {
                @Suppress("DEPRECATION")
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
            }
        } catch (e: Exception) {
            return null
        }
    }

    @Throws(Exception::class)
    fun isLongerThan(uri: Uri, maxDuration: Long): Boolean {
        val context = ContextProvider.context()
        val retriever = MediaMetadataRetriever()
        // The retriever is released even when opening or parsing fails, and such errors still
        // reach the caller. The duration is in milliseconds, so 65000 against a maxDuration of
        // 60000 gives true, while an equal value gives false.
        val duration = try {
            retriever.setDataSource(context, uri)
            java.lang.Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        } finally {
            retriever.release()
        }
        return duration > maxDuration
    }

    private fun getVideoSize(uri: Uri): Size {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(ContextProvider.context(), uri)
        // Missing metadata falls back to 0, giving a 0 by 0 size instead of an error.
        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: "0"
        val width =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: "0"
        retriever.release()
        return Size(
            Integer.parseInt(width),
            Integer.parseInt(height)
        )
    }
}
