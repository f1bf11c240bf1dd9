/*
 * Describes a PDF page source, either a content Uri or a data provider, along with an index, a
 * transform matrix, a password and a z-order. createDescriptor turns it into a native data
 * descriptor and uses a file path when the Uri resolves to one.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.document.processor.PagePosition;
import com.pspdfkit.document.processor.PageZOrder;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.internal.jni.NativeDataDescriptor;

public final class DocumentSource {
    final int index;
    public final PagePosition position;
    private final DocumentDataProvider dataProvider;
    private final Uri pdfFile;
    final android.graphics.Matrix matrix;
    private String password;
    private final Context context;
    PageZOrder zOrder;

    final NativeDataDescriptor createDescriptor() {
        if (pdfFile == null) {
            return com.pspdfkit.internal.b6.createNativeDataDescriptor(dataProvider, password);
        }
        String path = com.pspdfkit.internal.l9.a(context, pdfFile);
        // When no path is found, the Uri is read through a ContentResolverDataProvider and the
        // descriptor is built with a null password.
        return path != null ? new NativeDataDescriptor(path, null, password, null, null) : com.pspdfkit.internal.b6.createNativeDataDescriptor(new ContentResolverDataProvider(pdfFile), null);
    }

    /**
     * The context, Uri and matrix are each passed to a check before use. This constructor leaves
     * the data provider and position null, so createDescriptor always takes the Uri branch.
     */
    public DocumentSource(Context context, Uri pdfFile, int index, android.graphics.Matrix matrix) {
        zOrder = PageZOrder.FOREGROUND;
        com.pspdfkit.internal.ik.a(context, "context");
        com.pspdfkit.internal.ik.a(pdfFile, "pdfFile");
        com.pspdfkit.internal.ik.a(matrix, "matrix");
        this.context = context;
        this.pdfFile = pdfFile;
        this.dataProvider = null;
        this.index = index;
        this.position = null;
        this.matrix = matrix;
    }
}
