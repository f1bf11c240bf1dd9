package app;

import io.reactivex.Observer;

public interface Operator<Downstream, Upstream> {
    /**
     * The returned observer accepts Upstream items. Any exception may propagate.
     */
    Observer<? super Upstream> create() throws Exception;
}
