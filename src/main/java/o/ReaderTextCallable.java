/*
 * Callable that returns the reader view's cached string when it is set, and otherwise builds one
 * through jl.a from another field of the same view.
 */
package o;

import com.pspdfkit.ui.PdfReaderView;

import java.util.concurrent.Callable;

public final class ReaderTextCallable implements Callable {

    private PdfReaderView readerView;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PdfReaderView pdfReaderView = this.readerView;
        String str = pdfReaderView.native_onBookmarkMouseUpEvent;
        // A computed value is not stored back, so every call without a cached string builds it
        // again.
        if (str != null) {
            return str;
        }
        return new com.pspdfkit.internal.jl(pdfReaderView.findIgnoreUnknownProperties, pdfReaderView).a();
    }

    public ReaderTextCallable(PdfReaderView pdfReaderView) {
        this.readerView = pdfReaderView;
    }
}
