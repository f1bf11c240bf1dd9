/*
 * Resolves a source into a resolver for a registry subtype.
 */
package app;

public interface TypeResolver<T> extends Resolvable<T> {
    <V extends Registry> Resolver<V> resolve(Source<T, V> source);
}
