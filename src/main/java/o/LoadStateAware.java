/*
 * A marker subtype with no methods; it only adds a type tag.
 */
package o;

public interface LoadStateAware extends MarkerInterface {
}
