/*
 * Declares export operations that write a PdfDocument under a RenderingConfig, each returning an
 * ExportTask rather than a finished result.
 */
package o;

import android.content.Context;

import java.io.OutputStream;
import java.util.Set;

public interface DocumentExporter {
    ExportTask saveDocument( Context context,  OutputStream outputStream,  RenderingConfig config);

    /**
     * This variant takes no stream, so the output target is left to the implementation.
     */
    ExportTask saveDocument( Context context,  RenderingConfig config);

    ExportTask exportPages( Context context,  OutputStream outputStream,  Set<Integer> set,  RenderingConfig config);

    PdfDocument getDocument();

}
