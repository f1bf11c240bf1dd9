/*
 * Holds a document Uri, a PSPDFKit activity configuration and a request code, and builds a new
 * PdfActivityRequest from them on each invoke. These values are fixed at construction, so every
 * request it returns carries the same three values.
 */
package o

import android.net.Uri
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PdfActivityFactory : Lambda<PdfActivityRequest>, Function0<PdfActivityRequest> {
    private val `$uri`: Uri
    private val `$configuration`: PdfActivityConfiguration
    private val `$requestCode`: Int

    constructor(
        `$uri`: Uri,
        `$configuration`: PdfActivityConfiguration,
        `$requestCode`: Int
    ) : super(0) {
        this.`$uri` = `$uri`
        this.`$configuration` = `$configuration`
        // the passed request code is kept for every request
        this.`$requestCode` = `$requestCode`
    }

    public override fun invoke(): PdfActivityRequest {
        return PdfActivityRequest(
            `$uri`,
            `$configuration`,
            `$requestCode`
        )
    }
}
