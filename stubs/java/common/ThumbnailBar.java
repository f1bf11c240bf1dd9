package common;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;

/** Stand-in for PSPDFKit (the PDF viewer library, which no registry serves), under the name the app uses: only what the app calls. A row of the document's pages: a button a page, which opens that page. */
public class ThumbnailBar extends LinearLayout {
    public interface OnPageChangedListener {
        void onPageChanged(ThumbnailBar thumbnailBar, int pageIndex);
    }

    public final ThumbnailBarConfig config = new ThumbnailBarConfig(this);
    private OnPageChangedListener pageChangedListener;

    public ThumbnailBar(Context context) {
        super(context);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    public void setDocument(DocumentSource document, PdfConfiguration configuration) {
        removeAllViews();
        for (int page = 0; page < document.pageCount; page++) {
            final int pageIndex = page;
            Button button = new Button(getContext());
            button.setText(String.valueOf(page + 1));
            button.setOnClickListener(v -> onPageTapped(pageIndex));
            addView(button);
        }
    }

    protected void onPageTapped(int pageIndex) {
        if (pageChangedListener != null) pageChangedListener.onPageChanged(this, pageIndex);
    }
}
