/*
 * Visitable holder for a string, null when built without an argument; accept hands this object to
 * the visitor's visitString.
 */
package o;

public class StringValue extends Visitable
{
    private String value;
    
    public StringValue() {
    }
    
    public StringValue(final String value) {
        this.value = value;
    }
    
    @Override
    public final void accept(final Visitor visitor) {
        visitor.visitString(this);
    }
}
