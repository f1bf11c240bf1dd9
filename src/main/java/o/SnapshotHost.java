/*
 * Declares the operations of a composition host that extends CompositionBase: set content,
 * prepare, record objects, check invalidations and pending changes, apply change pairs, commit,
 * flush, schedule work and dispose. withScope runs a function with another host and an int and
 * returns the function's result.
 */
package o;

import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface SnapshotHost extends CompositionBase
{
    void applyChanges(final java.util.List<Pair<ImageRequestContext, ImageRequestContext>> p0);
    
    void commit();
    
    void commit(final Set<?> p0);
    
    void commit(final SpringWrapper p0);
    
    void dispose();
    
    void flush();
    
    boolean hasInvalidations(final Set<?> p0);
    
    boolean hasPendingChanges();
    
    boolean isComposing();
    
    void prepare();
    
    void prepare(final Object p0);
    
    void record(final Object p0);
    
    void schedule(final Function0<Unit> p0);
    
    void setContent(final Function2<? super Composer, ? super Integer, Unit> p0);
    
     <R> R withScope(final SnapshotHost p0, final int p1, final Function0<? extends R> p2);
}
