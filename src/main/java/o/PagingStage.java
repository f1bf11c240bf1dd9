/*
 * Accepts PagingSnapshot listeners and dispatches snapshots tagged with a paging LoadType.
 */
package o;

import androidx.paging.LoadType;

public interface PagingStage<Key, Value> {
    void addListener(PagingSnapshot<Key, Value> snapshot);

    void dispatch(LoadType loadType, PagingSnapshot<Key, Value> snapshot);
}
