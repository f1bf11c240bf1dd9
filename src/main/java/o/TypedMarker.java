/*
 * Marker interface that extends TaskEvent and adds no members of its own.
 */
package o;

public interface TypedMarker extends TaskEvent {
}
