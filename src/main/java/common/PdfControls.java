package common;

/** What the PDF screen's presenter drives on the screen (o.DocumentViewerContract.View). */
public interface PdfControls {
    interface Callbacks extends o.DocumentViewerContract.View {
    }
}
