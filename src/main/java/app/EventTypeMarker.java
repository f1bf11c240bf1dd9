/*
 * Marker interface with no methods, used to tag types as event types.
 */
package app;

public interface EventTypeMarker {
}
