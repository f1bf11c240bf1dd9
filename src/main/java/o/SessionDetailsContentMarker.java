/*
 * Empty interface that adds only the subtype relation to SessionDetailsContentBase.
 */
package o;

public interface SessionDetailsContentMarker extends SessionDetailsContentBase {
}
