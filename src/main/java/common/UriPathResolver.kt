package common

import android.content.Context
import android.net.Uri

/** The file path behind a document, media-store, content or file URI (app.FileUriResolver). */
object UriPathResolver {
    @JvmStatic
    fun resolvePath(context: Context, uri: Uri): String? = app.FileUriResolver.resolvePath(context, uri)
}
