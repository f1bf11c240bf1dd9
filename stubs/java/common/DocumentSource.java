package common;

import android.net.Uri;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The opened document. */
public class DocumentSource {
    public final Uri uri;
    public final int pageCount;
    public final AnnotationProvider annotationProvider = new AnnotationProvider();

    public DocumentSource(Uri uri, int pageCount) {
        this.uri = uri;
        this.pageCount = pageCount;
    }

    /** True once an annotation was added. */
    public boolean wasModified() {
        return annotationProvider.modified;
    }

    /** The plain viewer reads no text from the pages: every page's text is empty. */
    public String getPageText(int pageIndex) {
        return "";
    }

    /** The plain viewer writes no annotations into the file: nothing is saved. */
    public boolean saveIfModified() {
        return false;
    }
}
