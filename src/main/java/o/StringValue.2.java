/*
 * ValueWrapper specialised to String, passing the wrapped string straight to the superclass.
 */
package o;

public final class StringValue extends ValueWrapper<String>
{
    public StringValue(final String s) {
        super(s);
    }
}
