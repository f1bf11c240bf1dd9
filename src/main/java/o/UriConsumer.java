/*
 * Holds an ImageUri part and a converter as a Callbacks consumer. accept casts its argument to
 * ImageUri, so any other type throws ClassCastException.
 */
package o;

public final class UriConsumer
implements Callbacks.Consumer {
    public final ImageUri.Part part;
    public final Conversions.Converter converter;

    public UriConsumer(ImageUri.Part part, Conversions.Converter converter) {
        this.part = part;
        this.converter = converter;
    }

    @Override
    public final void accept(Object object) {
        ImageUri uri = (ImageUri)object;
    }
}
