package o;

/**
 * Turns a held resource of type Z into one of type R, using the given load options.
 */
public interface ResourceConverter<Z, R> {
    ResourceHolder<R> apply(ResourceHolder<Z> resource, LoadOptions options);
}
