package o;

/**
 * Empties a released list so that its old elements are not seen on reuse.
 */
final class ObjectPools$ListResetter implements ObjectPools.Resetter {
    @Override // o.ObjectPools.Resetter
    public final void reset(Object obj) {
        ((java.util.List) obj).clear();
    }
}
