/*
 * Holds an ImageUri.Builder, a NextHandler and a Logger in public final fields set at
 * construction. accept throws ClassCastException for a non-null non-ImageUri argument and lets
 * null pass.
 */
package o;

public final class UriConsumer implements Consumers.ValueConsumer {
    public final ImageUri.Builder builder;
    public final NextHandler nextHandler;
    public final Logger parent;

    @Override
    public final void accept(Object obj) {
        // Only checks the argument's type.
        ImageUri uri = (ImageUri) obj;
    }

    public UriConsumer(ImageUri.Builder builder2, NextHandler nextHandler2, Logger logger) {
        this.builder = builder2;
        this.nextHandler = nextHandler2;
        this.parent = logger;
    }
}
