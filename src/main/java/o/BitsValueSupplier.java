package o;

/**
 * Supplies the value that the holder's converter produces for the given input.
 */
public final
class BitsValueSupplier implements Suppliers.ValueSupplier {

    private ConverterHolder source;
    private ConversionInput input;

    public BitsValueSupplier(
            ConverterHolder source,
            ConversionInput input
    ) {
        this.source = source;
        this.input = input;
    }

    @Override
    public final
    Object get() {
        // The converter is read and run on every call, and nothing is cached.
        ConverterHolder serializer = source;
        return serializer.converter.convert(
                input);
    }
}
