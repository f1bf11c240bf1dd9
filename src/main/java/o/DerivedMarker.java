/*
 * A subinterface of BaseMarker that adds no members of its own, usable as a narrower type tag.
 */
package o;

public interface DerivedMarker extends BaseMarker {
}
