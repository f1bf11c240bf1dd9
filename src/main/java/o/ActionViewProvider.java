/*
 * Base class for objects that supply the view for a menu item. Subclasses implement createView,
 * and getActionView calls it again on each request. Two optional listeners, one for visibility
 * changes and one for dismissal, stay in fields until reset sets both to null. The boolean hooks
 * default to no submenu, no visibility override, no default action and always visible.
 */
package o;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class ActionViewProvider {
    private final Context context;

    private VisibilityListener visibilityListener;
    private DismissListener dismissListener;

    public ActionViewProvider(Context context) {
        this.context = context;
    }

    public abstract View createView();

    /**
     * The item argument is not used, so every item gets a freshly created view and none is cached
     * here.
     */
    public View getActionView(MenuItem forItem) {
        return createView();
    }

    /**
     * Does nothing if no listener is set, including after reset.
     */
    public void dispatchVisibilityChanged(boolean isVisible) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(isVisible);
        }
    }

    public void onPrepareSubMenu(SubMenu subMenu) {
    }

    public boolean hasSubMenu() {
        return false;
    }

    public boolean overridesVisibility() {
        return false;
    }

    public boolean performDefaultAction() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void reset() {
        dismissListener = null;
        visibilityListener = null;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
