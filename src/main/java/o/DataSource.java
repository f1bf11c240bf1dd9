/*
 * Contract for a source of form items keyed by widget, with synchronous and pending lookups,
 * field-entry queries and event listener registration.
 */
package o;

import java.util.List;

public interface DataSource {
    void addListener(Listeners.OnEventListener onEventListener);

    PendingResult<FieldEntry> find(String key);

    FormItem get(FormWidget identifier);

    List<FormItem> getAll();

    boolean isEmpty();

    PendingResult<FormItem> load(FormWidget identifier);

    ObservableResult<List<FormItem>> loadAll();

    List<FieldEntry> names();

    void removeListener(Listeners.OnEventListener onEventListener);
}
