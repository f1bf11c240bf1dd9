/*
 * Stand-in for the video compression library that o/SelectionMagnifierKtUnspecifiedSafeOffsetVectorConverter2
 * wraps (no registry serves it; a transcoder is not rebuilt): the picked video is copied unchanged to the
 * target file, so an attached video is sent at its own size.
 */
package o

import android.content.Context
import android.net.Uri
import java.io.File

object VideoConverter {
    /** Writes the video at [uri] to [fileName] in the folder [inputPath]; null when it can't be read. */
    @JvmStatic
    fun convertVideo(context: Context, uri: Uri, inputPath: String, fileName: String, width: Int, height: Int): File? {
        val file = File(inputPath, fileName).apply { parentFile?.mkdirs() }
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
