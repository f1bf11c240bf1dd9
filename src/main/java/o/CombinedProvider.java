/*
 * Joins the typed provider and marker interfaces into one type, adding nothing.
 */
package o;

public interface CombinedProvider<T> extends TypedProvider<T>, ProviderMarker {
}
