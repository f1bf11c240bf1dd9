/*
 * Click handler tied to one thumbnail bar and one stored item. A click reports a page change to
 * the bar's toViewConnectivity listener, passing the result of a() on the item. When no listener
 * is set, the click does nothing.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailBarClickListener implements View.OnClickListener {
    private PdfStaticThumbnailBar thumbnailBar;

    private com.pspdfkit.internal.up pageItem;

    @Override
    public final void onClick(View view) {
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.thumbnailBar;
        com.pspdfkit.internal.up upVar = this.pageItem;
        if (pdfStaticThumbnailBar.toViewConnectivity != null) {
            pdfStaticThumbnailBar.toViewConnectivity.onPageChanged(pdfStaticThumbnailBar, upVar.a());
        }
    }

    public ThumbnailBarClickListener(PdfStaticThumbnailBar pdfStaticThumbnailBar, com.pspdfkit.internal.up upVar) {
        this.thumbnailBar = pdfStaticThumbnailBar;
        this.pageItem = upVar;
    }
}
