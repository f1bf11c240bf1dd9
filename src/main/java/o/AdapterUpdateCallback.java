/*
 * Forwards each list-diff callback straight to the matching RecyclerView adapter notify method, so
 * a computed difference between two lists becomes item-level insert, remove, move and change
 * events. Positions, counts and payloads pass through unchanged, one call per callback.
 */
package o;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public final class AdapterUpdateCallback implements ListUpdateCallback {
    private final RecyclerView.Adapter adapter;

    public AdapterUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onInserted(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public final void onRemoved(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onChanged(int positionStart, int itemCount, Object payload) {
        // The payload is passed along as given so the adapter can do a partial rebind of the
        // changed items instead of a full one.
        this.adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }
}
