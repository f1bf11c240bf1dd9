/*
 * Casts each input to the ob type and returns it; any other type throws ClassCastException.
 */
package o;

public final class InternalObCaster implements ApplyFunction {
    @Override // o.ApplyFunction
    public final Object apply(Object obj) {
        return (com.pspdfkit.internal.ob) obj;
    }
}
