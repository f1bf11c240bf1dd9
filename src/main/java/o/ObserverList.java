/*
 * Keeps a duplicate-free list of ItemObservers and passes attach, dispatch and detach
 * notifications on to them, each tagged with the flag fixed at construction. attach stores the
 * KeysetBuilder that dispatchInt and detach then pass on, and detach clears it, so both expect
 * attach to have run first.
 */
package o;

import java.util.ArrayList;

public abstract class ObserverList implements DataSource2 {
    private KeysetBuilder keysetBuilder;
    private int count;
    private final boolean flag;
    private final ArrayList<ItemObserver> items;

    public ObserverList(boolean flag) {
        this.flag = flag;
        this.items = new ArrayList<>(1);
    }

    @Override // o.DataSource2
    public final void addObserver(ItemObserver feed) {
        // An observer that is already present is ignored, so it is notified only once per event.
        if (this.items.contains(feed)) {
            return;
        }
        this.items.add(feed);
        // count grows with the list and bounds every notification loop.
        this.count++;
    }

    protected final void dispatchEmpty() {
        for (int i = 0; i < this.count; i++) {
            this.items.get(i);
        }
    }

    protected final void attach(KeysetBuilder keysetBuilder) {
        this.keysetBuilder = keysetBuilder;
        for (int i = 0; i < this.count; i++) {
            this.items.get(i).onAttached(keysetBuilder, this.flag);
        }
    }

    protected final void dispatchInt(int value) {
        KeysetBuilder keyset = ResourceEventDdSession.checkNotNull(this.keysetBuilder);
        for (int i = 0; i < this.count; i++) {
            this.items.get(i).onDispatch(keyset, this.flag, value);
        }
    }

    protected final void detach() {
        KeysetBuilder keyset = ResourceEventDdSession.checkNotNull(this.keysetBuilder);
        for (int i = 0; i < this.count; i++) {
            this.items.get(i).onDetached(keyset, this.flag);
        }
        // Cleared after notifying, so a later dispatchInt or detach finds no stored builder until
        // attach runs again.
        this.keysetBuilder = null;
    }
}
