/*
 * Declares an empty listener type with no methods for implementers to provide.
 */
package app;

public interface AudioLevelListener {
}
