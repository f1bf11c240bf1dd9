/*
 * Abstract payload exposed as raw bytes and as segments, built through an abstract builder with
 * matching setters.
 */
package o;

public abstract class PayloadSource {

    public abstract byte[] bytes();

    public abstract Iterable<PayloadSegment> segments();

    public abstract static class Builder {

        public abstract Builder setBytes(byte[] value);

        public abstract Builder setSegments(Iterable<PayloadSegment> value);

        public abstract PayloadSource build();
    }

}
