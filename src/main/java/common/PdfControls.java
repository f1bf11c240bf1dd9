package common;

/** What the PDF screen's presenter drives on the screen: the first commit's o.DocumentViewerContract.View. */
public interface PdfControls {
    interface Callbacks extends o.DocumentViewerContract.View {
    }
}
