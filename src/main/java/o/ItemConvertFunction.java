/*
 * Adapts ItemConverter.convert to ValueFunction: apply casts its input to ConvertibleItem, so any
 * other type throws ClassCastException.
 */
package o;

public final class ItemConvertFunction implements ValueFunction
{
    public final ItemConverter delegate;
    
    @Override
    public final Object apply(final Object input) {
        return ItemConverter.convert((ConvertibleItem)input);
    }
    
    public ItemConvertFunction(final ItemConverter delegate) {
        this.delegate = delegate;
    }
}
