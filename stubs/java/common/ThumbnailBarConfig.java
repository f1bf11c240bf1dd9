package common;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. How a thumbnail bar learns of the opened document. */
public class ThumbnailBarConfig {
    private final ThumbnailBar bar;
    private final DocumentListener documentListener;

    public ThumbnailBarConfig(ThumbnailBar bar) {
        this.bar = bar;
        documentListener = document -> bar.setDocument(document, null);
    }

    /** The bar's one listener, the same at each call, so that it can be removed as it was added. */
    public DocumentListener getDocumentListener() {
        return documentListener;
    }
}
