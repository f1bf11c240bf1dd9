package app

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import common.ContextProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

/**
 * Helper for resolving file paths and MIME types of Uris.
 *
 * Content without a `_data` column is copied to internal storage and
 * the path of the copy is used instead.
 */
internal object FileUriResolver {
    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     */
    fun resolvePath(context: Context, uri: Uri): String? {
        // Document Uris are resolved by authority; any other document authority ends at the final
        // return of "".
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == uri.authority) {
                // Document ids have the form "type:rest"; split[0] is the type and split[1] is the
                // rest.
                val docId: String = DocumentsContract.getDocumentId(uri)
                val split: Array<String> =
                    docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    // A "primary" id maps to split[1] under the shared external storage root.
                    return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // A "raw:" id carries the file's path; for an id that is not a number (e.g. "msf:12")
                // the document's content is copied.
                val id: String = DocumentsContract.getDocumentId(uri)
                if (id.startsWith("raw:")) return id.removePrefix("raw:")
                if (id.toLongOrNull() == null) return copyToCache(context, uri)
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), id.toLong()
                )
                return queryDataColumn(context, contentUri, null, null)
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId: String = DocumentsContract.getDocumentId(uri)
                val split: Array<String> =
                    docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri = Uri.EMPTY
                // An unknown type leaves contentUri as Uri.EMPTY.
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }

                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }
                // The id is bound as a selection argument instead of being placed in the selection
                // text.
                val selection = "_id=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return queryDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            var path: String? = queryDataColumn(context, uri, null, null)
            if (path.isNullOrEmpty()) {
                // Handles the case of no data column for Google Photos
                val authority: String? = uri.authority
                if ("com.google.android.apps.photos.content" == authority || "com.google.android.apps.photos.contentprovider" == authority) {
                    // When a photos Uri has no data path, its last path segment is returned
                    // instead, or "" if it has none.
                    path = uri.lastPathSegment ?: return ""
                }
            }
            return path
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            // For file Uris the path is taken from the Uri itself.
            return uri.path ?: ""
        }
        return ""
    }

    /**
     * Get the value of the _data column for the given uri.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     */
    private fun queryDataColumn(
        context: Context, uri: Uri,
        selection: String?, selectionArgs: Array<String>?
    ): String {
        var cursor: Cursor? = null
        // "" is returned when the cursor is null or has no rows.
        var path = ""
        try {
            cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.MediaColumns.DATA),
                selection,
                selectionArgs,
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                val columnNames: Array<String> = cursor.columnNames
                // Providers without a _data column have their content copied into files storage,
                // and the copy's path is used.
                if (columnNames.contains("_data")) {
                    path = cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            MediaStore.MediaColumns.DATA
                        )
                    )
                } else {
                    path = copyToCache(context, uri)
                }
            }
        } finally {
            // Runs whether the query or the copy succeeds or throws.
            cursor?.close()
        }
        return path
    }

    private fun copyToCache(context: Context, uri: Uri): String {
        val filename: String

        // Look up the display name of the content
        val returnCursor = context.contentResolver.query(uri, null, null, null, null)
            ?: return ""
        val nameIndex = returnCursor.getColumnIndex("_display_name")
        returnCursor.moveToFirst()
        filename = returnCursor.getString(nameIndex)
        returnCursor.close()

        // Target file in the app's files directory; only the last name part is used
        val photoFile = File(context.filesDir, File(filename).name)

        // Copy the content into the target file
        var `is`: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            `is` = context.contentResolver.openInputStream(uri)
                ?: // Input stream could not be obtained - we should not continue
                return ""
            fos = FileOutputStream(photoFile)
            // The buffer is at least 8192 bytes; e.g. available() of 100 still gives 8192.
            val buffer = ByteArray(maxOf(`is`.available(), 8192)) // at least the reported available size
            var len: Int
            // read returns -1 at end of stream, and only the len bytes actually read are written.
            while (`is`.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
            }
            `is`.close()
            fos.close()
        } catch (e: Exception) {
            // Any failure while opening or copying is reported, and "" is returned.
            ErrorReporter.report(e)
            fos?.close()
            `is`?.close()
            return ""
        }

        // Set buffer temp file to be removed on a shutdown
        photoFile.deleteOnExit()
        return photoFile.getPath()
    }

    /**
     * Gets the extension of a file name, like ".png" or ".jpg".
     *
     * @param uri File name or Uri string.
     * @return Extension including the dot("."); "" if there is no extension.
     */
    fun fileExtension(uri: String?): String {
        // Takes everything from the last dot on, e.g. "a/b.tar.gz" gives ".gz"; a null argument
        // throws NullPointerException.
        val lastDot = uri!!.lastIndexOf(".")
        return if (lastDot >= 0) {
            uri.substring(lastDot)
        } else ""
    }

    /**
     * Returns the MIME type of [uri]: from the content resolver for content Uris,
     * otherwise from the lower-cased file extension.
     */
    fun getMimeType(uri: Uri): String? {
        // Content Uris ask the resolver; other Uris use the URL's extension, lowercased before the
        // lookup. Both give null for an unknown type.
        val mimeType: String? = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            ContextProvider.context().contentResolver.getType(uri)
        } else {
            val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(Locale.getDefault())
            )
        }
        return mimeType
    }
}
