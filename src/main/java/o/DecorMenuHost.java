/*
 * Declares what a window decor host offers for showing, hiding, preparing and dismissing an
 * options menu, and for setting its window callback and title.
 */
package o;

import androidx.appcompat.view.menu.MenuPresenter;
import android.view.Menu;
import android.view.Window;

public interface DecorMenuHost {
    boolean canShowMenu();

    boolean isMenuShowing();

    void initFeature(int i);

    void setMenu(Menu menu, MenuPresenter.Callback callback);

    void setMenuPrepared();

    boolean isMenuShowPending();

    void dismissPopups();

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence charSequence);

    boolean showMenu();

    boolean hideMenu();
}
