/*
 * Describes a payload request through read-only abstract accessors. Its abstract Builder has
 * setters that return the builder for chaining and a build method that produces the request. The
 * discover-lazy and task getters, and the discover-lazy, size-modifier and task setters, are
 * package-private.
 */
package app;

abstract class PayloadRequest {
    abstract LazyPayload<?> getDiscoverLazy();

    public abstract BitContext getBits();

    abstract TaskConverter<?, byte[]> getTask();

    public abstract SizeModifier getSizeModifier();

    public abstract String getName();

    public static abstract class Builder {
        abstract Builder setDiscoverLazy(LazyPayload<?> payload);

        abstract Builder setSizeModifier(SizeModifier sizeModifier);

        abstract Builder setTask(TaskConverter<?, byte[]> task);

        public abstract Builder setBits(BitContext bits);

        public abstract Builder setName(String name);

        public abstract PayloadRequest build();
    }
}
