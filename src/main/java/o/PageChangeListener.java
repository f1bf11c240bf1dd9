/*
 * Relays document page events to every entry in the host's pageEntries. A page change sets each
 * entry's page view to the new index, and a page update runs a PageUpdatedAction built from the
 * document and index on each entry.
 */
package o;

final class PageChangeListener extends DocumentListenerAdapter {
    private PageViewHost provider;

    PageChangeListener(PageViewHost host) {
        this.provider = host;
    }

    @Override
    public final void onPageChanged(PageDocument document, int i) {
        this.provider.pageEntries.forEach(sequence -> sequence.pageView.setCurrentPageIndex(i));
    }

    @Override
    public final void onPageUpdated(PageDocument document, int i) {
        this.provider.pageEntries.forEach(new PageUpdatedAction(document, i));
    }
}
