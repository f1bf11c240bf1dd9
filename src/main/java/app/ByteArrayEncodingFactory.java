/*
 * Creates ByteArraySource objects that all read the one byte array given at construction, passing
 * each call's params with the factory's listener and enabled flag.
 */
package app;

public final class ByteArrayEncodingFactory implements Source.Factory
{
    private final byte[] bytes;
    private final SourceListener listener;
    private final boolean enabled;
    
    public ByteArrayEncodingFactory(final byte[] array) {
        this(array, (byte)0);
    }
    
    private ByteArrayEncodingFactory(final byte[] array, final byte flags) {
        this(array, null);
    }
    
    private ByteArrayEncodingFactory(final byte[] bytes, final SourceListener listener) {
        super();
        this.bytes = bytes;
        this.listener = listener;
        // Only reached through the public constructor's chain, so the listener is null and enabled
        // is true.
        this.enabled = true;
    }
    
    @Override
    public final Source create(final Source.Params params) {
        return new ByteArraySource(params, this.bytes, this.listener, this.enabled);
    }
}
