/*
 * Holds one page given at construction and hands it to the callback's onNewPageReady whenever
 * dispatch is called.
 */
package o;

public final class PageReadyRelay implements PageSource {
    private final PdfPage page;

    public PageReadyRelay(PdfPage page) {
        com.pspdfkit.internal.ik.a(page, "newPage");
        this.page = page;
    }

    @Override
    public final void dispatch(Callback callback) {
        callback.onNewPageReady(page);
    }
}
