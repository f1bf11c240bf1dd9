/*
 * Flushes a thumbnail bar's pending work. It notifies the adapter of each queued item index and
 * clears that queue, then removes each queued callback from the bar and clears that list too.
 */
package o;

import java.util.Iterator;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;

public final class ThumbnailRefresher implements java.lang.Runnable {
    private PdfScrollableThumbnailBar bar;

    public ThumbnailRefresher(PdfScrollableThumbnailBar bar) {
        this.bar = bar;
    }

    @Override
    public final void run() {
        PdfScrollableThumbnailBar thumbnailBar = this.bar;
        Iterator<Integer> it = thumbnailBar.ProtoBufTypeBuilder.iterator();
        while (it.hasNext()) {
            int index = ((Number) it.next()).intValue();
            RecyclerView.Adapter<?> adapter = thumbnailBar.findIgnoreUnknownProperties;
            // If the adapter is null, the indices are dropped without notification, since the
            // queue is still cleared afterwards.
            if (adapter != null) {
                adapter.notifyItemChanged(index);
            }
        }
        thumbnailBar.ProtoBufTypeBuilder.clear();
        Iterator<java.lang.Runnable> it2 = thumbnailBar.native_onBookmarkMouseUpEvent.iterator();
        while (it2.hasNext()) {
            thumbnailBar.removeCallbacks((java.lang.Runnable) it2.next());
        }
        thumbnailBar.native_onBookmarkMouseUpEvent.clear();
    }
}
