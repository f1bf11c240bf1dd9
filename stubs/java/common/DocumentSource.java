package common;

import android.net.Uri;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The opened document. */
public class DocumentSource {
    public final Uri uri;
    public final int pageCount;

    public DocumentSource(Uri uri, int pageCount) {
        this.uri = uri;
        this.pageCount = pageCount;
    }
}
