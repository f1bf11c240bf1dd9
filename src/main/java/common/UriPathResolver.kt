package common

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a file or media-store URI; null when the URI names no file. */
object UriPathResolver {
    @JvmStatic
    fun resolvePath(context: Context, uri: Uri): String? = when (uri.scheme) {
        "file" -> uri.path
        "content" -> context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
        else -> null
    }
}
