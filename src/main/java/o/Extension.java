/*
 * Marker interface that adds no methods beyond those of BaseMarker.
 */
package o;

public interface Extension extends BaseMarker {
}
