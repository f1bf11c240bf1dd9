/*
 * Passes its default factory unchanged to CompositionLocal, and only this module can subclass it.
 */
package shared

public abstract class ProvidableLocal<T> internal constructor(
    defaultFactory: () -> T,
) : CompositionLocal<T>(defaultFactory)
