package common;

import android.content.Context;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. All of the document's pages over the page shown; a tap on one opens it. */
public class ThumbnailGrid extends ThumbnailBar implements DocumentListener {
    public interface OnPageClickListener {
        void onPageClick(ThumbnailGrid thumbnailGrid, int pageIndex);
    }

    private OnPageClickListener pageClickListener;

    public ThumbnailGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
    }

    @Override
    protected void onPageTapped(int pageIndex) {
        if (pageClickListener != null) pageClickListener.onPageClick(this, pageIndex);
    }

    @Override
    public void onDocumentLoaded(DocumentSource document) {
        setDocument(document, null);
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
