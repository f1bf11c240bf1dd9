/*
 * Merges a URL update into URL model state: a non-null URL yields a new state that keeps the
 * current options and extras, otherwise null is returned.
 */
package o;

import java.net.URL;

public final class UrlModelMerger implements ModelMerger {
    @Override
    public final Object merge(Object current, Object change) {
        UrlModel.State state = (UrlModel.State) current;
        UrlModel.Update update = (UrlModel.Update) change;
        if (update.url != null) {
            (new Object[1])[0] = update.url;
            URL url = update.url;
            return new UrlModel.State(url, state.options, state.extras);
        }
        return null;
    }
}
