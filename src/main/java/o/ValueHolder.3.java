/*
 * Abstract holder for a public, mutable string value exposed through getValue.
 */
package o;

public abstract class ValueHolder<T>
{
    public String value;

    public ValueHolder( String value )
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }
}
