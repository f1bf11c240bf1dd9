package app;

/**
 * A TypedBox whose constructor always passes the type string "dinf" to its superclass.
 */
public final class DinfValueInstantiator extends TypedBox {
    public DinfValueInstantiator() {
        super("dinf");
    }
}
