/*
 * Marker interface that adds no members to CallbackOwner.Callback.
 */
package o;

public interface Callbacks extends CallbackOwner.Callback {
}
