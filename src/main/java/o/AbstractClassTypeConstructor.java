/*
 * Subclass of getNetwork that only forwards its identifier string to the parent constructor.
 */
package o;

public final class AbstractClassTypeConstructor extends getNetwork {
    public AbstractClassTypeConstructor(String authIdentifier) {
        super(authIdentifier);
    }
}
