/*
 * Callback that hands a view the enclosing fragment and its document, then moves that fragment to
 * a fixed page index.
 */
package o;

import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

public final class PageIndexSetter implements com.pspdfkit.internal.kj.c {

    private PdfFragment.native_onBookmarkMouseUpEvent holder;
    private int pageIndex;

    public PageIndexSetter(PdfFragment.native_onBookmarkMouseUpEvent holder, int pageIndex) {
        this.holder = holder;
        this.pageIndex = pageIndex;
    }

    @Override
    public void a(DocumentView documentView) {

        // Runs before the page change, passing the holder's outer fragment and its document to the
        // view; the second setPageIndex argument is false.
        documentView.b(holder.this$0.document, holder.this$0);
        holder.this$0.setPageIndex(pageIndex, false);
    }
}
