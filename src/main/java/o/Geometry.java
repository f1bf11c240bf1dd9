/*
 * Marker interface that adds no members to HeaderTop.
 */
package o;

public interface Geometry extends HeaderTop {
}
