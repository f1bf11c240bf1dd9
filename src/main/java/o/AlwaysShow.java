/*
 * Marker interface with no members; it only adds the BaseMarker type.
 */
package o;

public interface AlwaysShow extends BaseMarker {
}
