package o;

import java.util.ArrayList;

/**
 * Makes a new empty ArrayList when the list pool has none to give.
 */
final class ObjectPools$ListFactory implements ObjectPools.Factory {
    @Override // o.ObjectPools.Factory
    public final Object create() {
        return new ArrayList();
    }
}
