/*
 * Pool factory that creates a new empty ArrayList for each create call.
 */
package o;

import com.bumptech.glide.util.pool.FactoryPools;
import java.util.ArrayList;

final class ObjectPools$ListFactory implements FactoryPools.Factory {
    @Override // o.ObjectPools.Factory
    public final Object create() {
        return new ArrayList();
    }
}
