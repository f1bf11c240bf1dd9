/*
 * Declares no members of its own beyond ButtonToolbarBinding.Listener.
 */
package o;

public interface ViewKtallViews1 extends ButtonToolbarBinding.Listener {
}
