/*
 * Pool resetter that empties a returned list so it can be reused.
 */
package o;

import com.bumptech.glide.util.pool.FactoryPools;

final class ObjectPools$ListResetter implements FactoryPools.Resetter {
    @Override // o.ObjectPools.Resetter
    public final void reset(Object obj) {
        ((java.util.List) obj).clear();
    }
}
