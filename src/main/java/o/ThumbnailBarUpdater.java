/*
 * Runnable that refreshes thumbnails for the page indices collected in the bar's
 * native_onBookmarkMouseUpEvent collection. For each index, it scans every child view and calls
 * aHJ_ on those whose page-index tag matches. It then clears that collection, removes every
 * Runnable listed in effectTypeIsVoIP from the bar's message queue, and clears that list too.
 */
package o;

import android.widget.ImageView;

import com.pspdfkit.R;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

import java.util.Iterator;

public final class ThumbnailBarUpdater implements Runnable {
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailBarUpdater(PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.thumbnailBar = pdfStaticThumbnailBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.thumbnailBar;
        Iterator<Integer> pageIterator = pdfStaticThumbnailBar.native_onBookmarkMouseUpEvent.iterator();
        while (pageIterator.hasNext()) {
            int intValue = pageIterator.next().intValue();
            int childCount = pdfStaticThumbnailBar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Assumes every child is an ImageView; any other child type throws
                // ClassCastException.
                ImageView imageView = (ImageView) pdfStaticThumbnailBar.getChildAt(i);
                Object tag = imageView.getTag(R.id.pspdf__tag_key_page_index);
                // Children with no page tag are skipped. More than one child may match the same
                // index, and each match is refreshed.
                if (tag != null && ((Integer) tag).intValue() == intValue) {
                    pdfStaticThumbnailBar.aHJ_(imageView, intValue, false, false);
                }
            }
        }
        // Cleared only after iterating, because removing entries inside the loop over the same
        // collection would break the iterator.
        pdfStaticThumbnailBar.native_onBookmarkMouseUpEvent.clear();
        Iterator<Runnable> callbackIterator = pdfStaticThumbnailBar.effectTypeIsVoIP.iterator();
        while (callbackIterator.hasNext()) {
            // View.removeCallbacks drops any pending posts of this Runnable from the bar.
            pdfStaticThumbnailBar.removeCallbacks(callbackIterator.next());
        }
        pdfStaticThumbnailBar.effectTypeIsVoIP.clear();
    }
}
