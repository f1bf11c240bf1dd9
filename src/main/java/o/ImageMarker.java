/*
 * Marker interface with no members, usable only as a type tag.
 */
package o;

public interface ImageMarker {}
