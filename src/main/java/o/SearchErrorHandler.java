/*
 * Ignores its argument and calls a static method of AbstractPdfSearchView on each accept.
 */
package o;

import com.pspdfkit.ui.search.AbstractPdfSearchView;

public final class SearchErrorHandler implements JacksonInject {
    @Override
    public final void accept(Object obj) throws Exception {
        AbstractPdfSearchView.effectTypeIsVoIP();
    }
}
