/*
 * Action bar driven by a Toolbar. Title, visibility and display options pass through a
 * ToolbarWrapper, and menu item clicks and panel events go to the window callback. getMenu
 * installs the menu callbacks on first use. invalidateOptionsMenu posts refreshMenuRunnable to the
 * next animation frame, where the menu is cleared and refilled from the window callback while
 * change notifications are held back.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

final class ToolbarActionBar extends ActionBarBase {

    final ToolbarWrapper toolbarWrapper;
    final Window.Callback windowCallback;
    final PanelHost.PanelCallback panelCallback;
    /**
     * The last value passed to dispatchMenuVisibilityChanged, so repeated calls with the same
     * value can be ignored.
     */
    private boolean menuVisible;
    /**
     * Set by PanelCallbacks.onPreparePanel so that setMenuPrepared is called on the wrapper at
     * most once.
     */
    boolean menuInflated;
    /**
     * Guards getMenu so the menu callbacks are installed on the wrapper only once.
     */
    private boolean menuInitialized;
    private ArrayList<ActionBarBase.MenuVisibilityListener> listeners = new ArrayList<>();

    ToolbarActionBar(Toolbar toolbar, CharSequence title, final Window.Callback callback) {
        toolbarWrapper = new ToolbarWrapperImpl(toolbar, false);
        this.windowCallback = callback;
        toolbarWrapper.setWindowCallback(callback);
        // Field initializers, including menuItemClickListener declared at the end of the class,
        // run before this body, so the listener is already non-null here.
        toolbar.setOnMenuItemClickListener(menuItemClickListener);

        toolbarWrapper.setTitle(title);
        this.panelCallback = new PanelCallbacks();
    }

    /**
     * Forwards submenu opening and menu closing from the menu presenter to the window callback.
     */
    final class MenuBuilderCallback implements MenuPresenter.Callback {
        private boolean dispatching;

        @Override
        public final boolean onOpenSubMenu(ActionMenu menu) {
            windowCallback.onMenuOpened(108, menu);
            return true;
        }

        @Override
        public final void onCloseMenu(ActionMenu menu, boolean allMenusClosing) {
            // A reentrant call made while dismissing popups returns without action, so
            // onPanelClosed is sent once per outer call.
            if (!this.dispatching) {
                this.dispatching = true;
                toolbarWrapper.dismissPopupMenus();
                windowCallback.onPanelClosed(108, menu);
                this.dispatching = false;
            }
        }
    }

    /**
     * Does not handle item selection (it returns false). On a mode change it reports the panel
     * closed if the overflow is showing; otherwise it reports the menu opened only if the window
     * callback agrees to prepare it.
     */
    final class MenuPresenterCallback implements ActionMenu.Callback {
        @Override
        public final boolean onMenuItemSelected(ActionMenu menu, MenuItem menuItem) {
            return false;
        }

        MenuPresenterCallback() {
        }

        @Override
        public final void onModeChanged(ActionMenu menu) {
            if (toolbarWrapper.isOverflowMenuShowing()) {
                windowCallback.onPanelClosed(108, menu);
            } else if (windowCallback.onPreparePanel(0, null, menu)) {
                windowCallback.onMenuOpened(108, menu);
            }
        }
    }

    final class PanelCallbacks implements PanelHost.PanelCallback {
        @Override
        public final boolean onPreparePanel(int featureId) {
            // Acts only for feature 0, and only the first time it is asked. The method returns
            // false in every case.
            if (featureId == 0 && !menuInflated) {
                toolbarWrapper.setMenuPrepared();
                menuInflated = true;
            }
            return false;
        }

        PanelCallbacks() {
        }

        @Override
        public final View onCreatePanelView(int featureId) {
            // For feature 0 it returns a blank placeholder view built on the toolbar's context;
            // for any other feature it returns null.
            if (featureId == 0) {
                return new View(toolbarWrapper.getContext());
            }
            return null;
        }
    }

    @Override
    public final void setCustomView(View view, ActionBarBase.LayoutParams layoutParams) {
        // A null view skips the layout params but is still passed to the wrapper.
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        this.toolbarWrapper.setCustomView(view);
    }

    @Override
    public final Context getThemedContext() {
        return this.toolbarWrapper.getContext();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.toolbarWrapper.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.toolbarWrapper.setTitle(charSequence);
    }

    @Override
    public final View getCustomView() {
        return this.toolbarWrapper.getCustomView();
    }

    @Override
    public final int getDisplayOptions() {
        return this.toolbarWrapper.getDisplayOptions();
    }

    @Override
    public final void show() {
        // The visibility values 0 and 8 are View.VISIBLE and View.GONE; isShowing checks for 0.
        this.toolbarWrapper.setVisibility(0);
    }

    @Override
    public final void hide() {
        this.toolbarWrapper.setVisibility(8);
    }

    @Override
    public final boolean isShowing() {
        return this.toolbarWrapper.getVisibility() == 0;
    }

    @Override
    public final boolean openOptionsMenu() {
        return this.toolbarWrapper.showOverflowMenu();
    }

    @Override
    public final boolean closeOptionsMenu() {
        return this.toolbarWrapper.hideOverflowMenu();
    }

    @Override
    public final boolean invalidateOptionsMenu() {
        // Removing any pending runnable before posting collapses repeated invalidations within one
        // frame into a single rebuild. The method always returns true.
        this.toolbarWrapper.getViewGroup().removeCallbacks(this.refreshMenuRunnable);
        ViewCompatUtils.postOnAnimation(this.toolbarWrapper.getViewGroup(), this.refreshMenuRunnable);
        return true;
    }

    @Override
    public final boolean collapseActionView() {
        if (this.toolbarWrapper.hasExpandedActionView()) {
            this.toolbarWrapper.collapseActionView();
            return true;
        }
        return false;
    }

    @Override
    public final void setDisplayShowTitleEnabled(boolean enabled) {
        // Each display setter replaces one bit and keeps the rest. For example, current options 30
        // with the title disabled give 0 & 8 | 30 & ~8, which is 22.
        int option = enabled ? 8 : 0;
        int current = this.toolbarWrapper.getDisplayOptions();
        this.toolbarWrapper.setDisplayOptions(option & 8 | current & ~8);
    }

    @Override
    public final void setDisplayShowCustomEnabled(boolean enabled) {
        int option = enabled ? 16 : 0;
        int current = this.toolbarWrapper.getDisplayOptions();
        this.toolbarWrapper.setDisplayOptions(option & 0x10 | current & ~0x10);
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        int option = enabled ? 4 : 0;
        int current = this.toolbarWrapper.getDisplayOptions();
        this.toolbarWrapper.setDisplayOptions(option & 4 | current & ~4);
    }

    @Override
    public final boolean handleKeyUp(KeyEvent keyEvent) {
        // Opens the overflow only on key-up (action 1 is KeyEvent.ACTION_UP), yet reports every
        // event as handled.
        if (keyEvent.getAction() == 1) {
            this.toolbarWrapper.showOverflowMenu();
        }
        return true;
    }

    @Override
    public final boolean performShortcut(int keyCode, KeyEvent keyEvent) {
        Menu menu = getMenu();
        if (menu == null) {
            return false;
        }
        // Without an event it loads device id -1, which is KeyCharacterMap.VIRTUAL_KEYBOARD.
        // Qwerty mode is on unless the keyboard type is 1, which is KeyCharacterMap.NUMERIC.
        menu.setQwertyMode(KeyCharacterMap.load(keyEvent != null ? keyEvent.getDeviceId() : -1).getKeyboardType() != 1);
        return menu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    final void cancelMenuRefresh() {
        // Drops a rebuild that invalidateOptionsMenu posted but that has not run yet.
        this.toolbarWrapper.getViewGroup().removeCallbacks(this.refreshMenuRunnable);
    }

    @Override
    public final void dispatchMenuVisibilityChanged(boolean z) {
        // Repeated calls with the same value do nothing.
        if (z != this.menuVisible) {
            this.menuVisible = z;
            int size = this.listeners.size();
            for (int i = 0; i < size; i++) {
                this.listeners.get(i);
            }
        }
    }

    final Menu getMenu() {
        // The callbacks are installed on first access. performShortcut and refreshMenuRunnable
        // both reach the menu through this method.
        if (!this.menuInitialized) {
            this.toolbarWrapper.setMenuCallbacks(new MenuBuilderCallback(), new MenuPresenterCallback());
            this.menuInitialized = true;
        }
        return this.toolbarWrapper.getMenu();
    }

    @Override
    public final void setDefaultDisplayHomeAsUpEnabled(boolean z) {
    }

    @Override
    public final void setShowHideAnimationEnabled(boolean z) {
    }

    private final Runnable refreshMenuRunnable = new Runnable() {
        @Override
        public final void run() {
            ActionMenu actionMenu;
            ToolbarActionBar toolbarActionBar = ToolbarActionBar.this;
            Menu menu = toolbarActionBar.getMenu();
            // A menu that is not an ActionMenu is rebuilt without suspending its notifications.
            if (menu instanceof ActionMenu) {
                actionMenu = (ActionMenu) menu;
            } else {
                actionMenu = null;
            }
            // Hold back change notifications while the menu is rebuilt
            if (actionMenu != null && !actionMenu.suspendUpdates) {
                actionMenu.suspendUpdates = true;
                // The flags start cleared, so only changes made during this rebuild are replayed
                // afterwards.
                actionMenu.itemsChangedWhileSuspended = false;
                actionMenu.structureChangedWhileSuspended = false;
            }
            try {
                menu.clear();
                // Because of short-circuit evaluation, prepare runs only after a successful
                // create. If either step is declined, the menu is cleared again so no half-built
                // items remain.
                if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                    menu.clear();
                }
            } finally {
                // The finally block turns updates back on even if a callback throws. It then sends
                // a single onItemsChanged if any items changed, passing along whether the
                // structure changed.
                if (actionMenu != null) {
                    actionMenu.suspendUpdates = false;
                    if (actionMenu.itemsChangedWhileSuspended) {
                        actionMenu.itemsChangedWhileSuspended = false;
                        actionMenu.onItemsChanged(actionMenu.structureChangedWhileSuspended);
                    }
                }
            }
        }
    };
    private final Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            // Passes toolbar menu clicks to the window callback with feature id 0.
            return ToolbarActionBar.this.windowCallback.onMenuItemSelected(0, menuItem);
        }
    };
}
