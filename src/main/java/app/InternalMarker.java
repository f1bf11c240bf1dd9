/*
 * Package-private sub-interface of Marker, visible only within the app package.
 */
package app;

interface InternalMarker extends Marker {}
