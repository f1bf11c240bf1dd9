package o;

import com.pspdfkit.ui.PdfReaderView;

/**
 * Passes the given string to the reader view and returns its result.
 */
public final class PdfReaderViewTransform implements Transform {

  private PdfReaderView pdfReaderView;

  public PdfReaderViewTransform(PdfReaderView pdfReaderView) {
    this.pdfReaderView = pdfReaderView;
  }

  @Override
  public final Object apply(Object data) {
    PdfReaderView pdfReaderView = this.pdfReaderView;
    // Non-String input throws ClassCastException here; null passes the cast.
    String s = (String) data;
    return pdfReaderView.aGC_(pdfReaderView.BuiltInFictitiousFunctionClassFactory, s);
  }
}
