/*
 * Contract for a toolbar-like view group. It exposes its view, context and menu, and wires the
 * menu callbacks. It also covers display options, visibility transitions, and setters for the
 * title, icons, logo and custom view.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public interface ToolbarWrapper {
    ViewGroup getViewGroup();

    Context getContext();

    Menu getMenu();

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean isLayoutRequested();

    /**
     * Presenter and builder callbacks set here apply to the menu; initMenu takes its own presenter
     * callback for the menu it receives.
     */
    void setMenuCallbacks(MenuPresenterContract.Callback actionMenuPresenterCallback, MenuBuilderContract.Callback menuBuilderCallback);

    void initMenu(Menu menu, MenuPresenterContract.Callback createdCallback);

    void setWindowCallback(Window.Callback windowCallback);


    int getDisplayOptions();

    int getNavigationMode();

    void dismissPopupMenus();

    /**
     * Returns an animator that moves the view to the given visibility over the given duration.
     */
    VisibilityAnimator beginTransition(int toVisibility, long duration);

    void collapseActionView();

    void invalidateMenu();

    void setLogo(int resourceId);

    boolean hasLogo();

    void setIconResource(int resId);

    void setIconDrawable(Drawable iconDrawable);

    boolean hasIcon();

    void setVisibility(int visibility);

    boolean hasExpandedActionView();

    void setTitle(CharSequence title);

    void setSubtitle(CharSequence subtitle);

    /**
     * Sets the item described by a DisplayItem.
     */
    void setDisplayItem(DisplayItem item);

    void setNavigationVisible(boolean value);

    int getWindowFlags();

    void setProgress(int progress);

    void setCustomView(View customView);

    View getCustomView();
}
