/*
 * Maps a Uri to a File only when it has no scheme or the file scheme, an absolute path and a root
 * segment; any other input returns null.
 */
package o

import android.net.Uri
import java.io.File

class FileUriConverter : Mapper {
    override fun map(data: Any?, options: MapOptions): Any? {
        // Data that is not a Uri throws ClassCastException.
        val uri = data as Uri
        if (UriChecks.isExcludedUri(uri)) return null
        val scheme = uri.scheme
        if (scheme != null && scheme != "file") return null
        if (uri.path.orEmpty().startsWith('/').not()) return null
        UriChecks.rootSegment(uri) ?: return null
        val fileUri = if (uri.scheme != null) {
            // The scheme is cleared so the File is built from a string without the scheme prefix.
            uri.buildUpon()
                .scheme(null)
                .build()
        } else {
            uri
        }
        return File(fileUri.toString())
    }
}
