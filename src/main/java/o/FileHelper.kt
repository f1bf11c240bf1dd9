package o

import java.io.File

/** What the app does with a document file once it is on disk, before it is shown. */
object FileHelper {
    @JvmStatic
    fun onFileReady(file: File) = ErrorLogger.d("File ready: ${file.path} (${file.length()} bytes)")
}
