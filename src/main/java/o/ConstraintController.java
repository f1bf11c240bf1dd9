/*
 * Tracks which work specs carry a given constraint and tells a Listener whether they are
 * constrained whenever the specs or the tracked value change. updateWorkSpecs rebuilds the list of
 * matching ids and subscribes to or unsubscribes from the tracker, onValueChanged caches each new
 * value, and both report through updateState.
 */
package o;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;

public abstract class ConstraintController<T> implements ValueObserver<T> {
    public Listener listener;
    public T currentValue;
    public final java.util.List<String> matchingIds = new ArrayList<>();
    public FragmentSavedState<T> tracker;

    public interface Listener {
        void onConstrained(java.util.List<String> list);

        void onUnconstrained(java.util.List<String> list);
    }

    abstract boolean hasMatchingConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(T value);

    ConstraintController(FragmentSavedState<T> fragmentSavedState) {
        this.tracker = fragmentSavedState;
    }

    public final void updateWorkSpecs(Iterable<WorkSpec> iterable) {
        // Cleared first so that ids from an earlier call do not linger.
        this.matchingIds.clear();
        for (WorkSpec workSpec : iterable) {
            if (hasMatchingConstraint(workSpec)) {
                this.matchingIds.add(workSpec.id);
            }
        }
        // The tracker is observed only while at least one spec matches; with none, no value
        // updates are needed.
        if (this.matchingIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            this.tracker.addListener(this);
        }
        updateState(this.listener, this.currentValue);
    }

    public final void updateState(Listener listener, T value) {
        // Nothing is reported when no spec matches or no listener is set.
        if (this.matchingIds.isEmpty() || listener == null) {
            return;
        }
        // A null value, as before any value has arrived, counts as constrained, so matching work
        // stays held until a value says otherwise.
        if (value == null || isConstrained(value)) {
            listener.onConstrained(this.matchingIds);
        } else {
            listener.onUnconstrained(this.matchingIds);
        }
    }

    @Override // o.ValueObserver
    public final void onValueChanged(T value) {
        this.currentValue = value;
        updateState(this.listener, value);
    }
}
