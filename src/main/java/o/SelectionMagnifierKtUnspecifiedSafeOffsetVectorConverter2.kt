/*
 * Halves the requested width and height and hands them, with the context, URI, input file and
 * format, to a conversion call. A true or false result only picks which status text goes to
 * bindPreview. A URISyntaxException is passed to bindPreview.effectTypeIsVoIP and yields null.
 */
package o

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.URISyntaxException

object SelectionMagnifierKtUnspecifiedSafeOffsetVectorConverter2 {
    @JvmStatic
    fun convertVideo(context: Context, uri: Uri, inputPath: String, format: String, width: Int, height: Int): File? {
        return try {
            // Integer division truncates, so a width of 1081 becomes 540.
            val localWidth = width / 2
            val localHeight = height / 2
            if (_addSetterMethod.ProtoBufTypeBuilder().aNM_(context, uri, File(inputPath), format, localWidth, localHeight, 0)) {
                bindPreview.ProtoBufTypeBuilder("Video Conversion Complete")
            } else {
                bindPreview.ProtoBufTypeBuilder("Video conversion in progress")
            }
            // This same property is returned whether the conversion reported true or false.
            _addSetterMethod.ProtoBufTypeBuilder
        } catch (e: URISyntaxException) {
            bindPreview.effectTypeIsVoIP(e)
            null
        }
    }
}
