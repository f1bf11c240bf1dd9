/*
 * Declares an abstract contract to configure with settings and a private-key encoding and to
 * resolve keys by name; no behavior is defined here.
 */
package app;

public abstract class KeyResolver {
    public abstract void configure(ResolverConfig config, NativePrivateKeyEncoding encoding);

    public abstract ResolvedKey resolveKey(String name);
}
