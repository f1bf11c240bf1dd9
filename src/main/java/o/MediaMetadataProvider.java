/*
 * Marker interface declaring no members beyond those of BaseMarker.
 */
package o;

public interface MediaMetadataProvider extends BaseMarker {
}
