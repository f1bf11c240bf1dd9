/*
 * RecyclerView adapter whose items live in a ListDiffer. The differ is built from the caller's
 * item diff callback and reports changes through an AdapterUpdateCallback wrapping this adapter.
 * getItemCount reads the differ's current list size.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SourceAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    // No-op listener registered with the differ
    private final ListDiffer.ListListener<T> callback = new ListDiffer.ListListener<T>() {};
    public final ListDiffer<T> source;

    public SourceAdapter(ItemDiff.ItemCallback<T> diffCallback) {
        AdapterUpdateCallback updateCallback = new AdapterUpdateCallback(this);
        DifferConfig.Builder configBuilder = new DifferConfig.Builder<>(diffCallback);
        this.source = new ListDiffer<>(updateCallback, configBuilder.build());
        this.source.listeners.add(this.callback);
    }

    @Override
    public int getItemCount() {
        return this.source.currentList.size();
    }
}
