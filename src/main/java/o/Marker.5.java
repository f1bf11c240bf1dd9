/*
 * Declares an empty marker interface with no members to implement.
 */
package o;

public interface Marker {
}
