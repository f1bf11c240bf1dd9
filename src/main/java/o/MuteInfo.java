/*
 * Marker type for a toolbar binding entry that adds nothing to Entry.
 */
package o;

public interface MuteInfo extends ButtonToolbarBinding.Entry {
}
