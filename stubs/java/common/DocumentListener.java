package common;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. Told when the viewer has opened its document. */
public interface DocumentListener {
    void onDocumentLoaded(DocumentSource document);
}
