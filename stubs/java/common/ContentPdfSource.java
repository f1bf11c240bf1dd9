package common;

import com.pspdfkit.document.providers.ContentResolverDataProvider;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. The document the viewer opens. */
public class ContentPdfSource {
    public final ContentResolverDataProvider dataProvider;

    public ContentPdfSource(ContentResolverDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
}
