/*
 * Task that, when run, gives the web view a PdfReaderView$3 client built on the reader view. It
 * then loads the reader view's native_onBookmarkMouseUpEvent string into it as HTML.
 */
package o;

import android.webkit.WebView;

import com.pspdfkit.ui.PdfReaderView;
import com.pspdfkit.ui.PdfReaderView$3;

public final class ReaderContentLoader implements Task {
    private PdfReaderView readerView;

    private WebView webView;

    public ReaderContentLoader(PdfReaderView pdfReaderView, WebView webView) {
        this.readerView = pdfReaderView;
        this.webView = webView;
    }

    @Override
    public final void run() {
        PdfReaderView pdfReaderView = this.readerView;
        WebView webView = this.webView;
        webView.setWebViewClient(new PdfReaderView$3(pdfReaderView));
        // The client is set before loading starts, and the base URL, encoding and history URL are
        // all null.
        webView.loadDataWithBaseURL(null, pdfReaderView.native_onBookmarkMouseUpEvent, "text/html", null, null);
    }
}
