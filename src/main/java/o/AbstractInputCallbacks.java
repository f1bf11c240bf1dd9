/*
 * Gives every InputCallbacks method a do-nothing default, so a subclass overrides only the
 * callbacks it needs; the three boolean methods all report false.
 */
package o;

public abstract class AbstractInputCallbacks implements InputCallbacks {
    @Override // o.InputCallbacks
    public void onText(CharSequence charSequence) {
    }

    @Override // o.InputCallbacks
    public boolean isActive() {
        return false;
    }

    @Override // o.InputCallbacks
    public void onReset() {
    }

    @Override // o.InputCallbacks
    public void onBookmarkRect(BookmarkRect bookmarkRect) {
    }

    @Override // o.InputCallbacks
    public boolean isEnabled() {
        return false;
    }

    @Override // o.InputCallbacks
    public boolean onNotification(InputNotification notification) {
        return false;
    }
}
