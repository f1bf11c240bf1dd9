package common;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. How a thumbnail bar learns of the opened document. */
public class ThumbnailBarConfig {
    private final ThumbnailBar bar;

    public ThumbnailBarConfig(ThumbnailBar bar) {
        this.bar = bar;
    }

    public DocumentListener getDocumentListener() {
        return document -> bar.setDocument(document, null);
    }
}
