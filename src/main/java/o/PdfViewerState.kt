/*
 * Holds a document uri, its viewer configuration and a page state, and provides a converter that
 * turns it into a list of plain values and back.
 */
package o

import android.net.Uri

import com.pspdfkit.configuration.activity.PdfActivityConfiguration

class PdfViewerState(
    val uri: Uri,
    val configuration: PdfActivityConfiguration,
    page: Int,
) {
    /**
     * The page passed in is kept only inside state, and the converter reads it back from there
     * when saving.
     */
    val state = d0.ProtoBufTypeBuilder(page)

    /**
     * The restore side reads the entries by position, so the saved order must match indexes 0, 1
     * and 2.
     */
    companion object {
        // Saves the state as a list of the uri string, the configuration and the page.
        @JvmStatic
        val converter: DefaultVideoCapturer1<PdfViewerState, *> =
            dh.findIgnoreUnknownProperties({ _: f1, value: PdfViewerState ->
                listOf(
                    value.uri.toString(),
                    value.configuration,
                    (value.state.BuiltInFictitiousFunctionClassFactory() as Number).toInt(),
                )
            },
                { value: List<Any> ->
                    PdfViewerState(
                        Uri.parse(value[0] as String),
                        value[1] as PdfActivityConfiguration,
                        value[2] as Int
                    )
                })
    }
}
