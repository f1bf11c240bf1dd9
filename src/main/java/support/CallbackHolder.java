/*
 * Adds no members; it only gives ButtonToolbarBinding.Callback a type of its own.
 */
package support;

public interface CallbackHolder extends ButtonToolbarBinding.Callback {
}
