/*
 * Runs a menu shown in an alert dialog by handling the dialog's key presses, item clicks and
 * dismissal, and the menu-close callback. A Menu or Back press is tracked through the dialog
 * window's key dispatcher state, and the matching release closes the menu and dismisses the
 * dialog. Any other key goes to the menu as a shortcut. An item click looks up the entry in the
 * helper's adapter and performs its action, and dismissal tells the helper that the menu closed.
 * The dialog and adapter fields are read without checks, so they must be set before these
 * callbacks fire.
 */
package o;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

final class DialogKeyHandler implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenterBase.Callback {
    /**
     * The helper supplies the adapter that lists the items, and it is notified when the dialog is
     * dismissed.
     */
    ListMenuHelper adapter;
    private MenuPresenterBase.Callback listener;
    AppMenuBuilder menu;
    /**
     * Its window provides the key dispatcher state used for tracking presses.
     */
    AppAlertDialog dialog;

    public DialogKeyHandler(AppMenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // 82 is KEYCODE_MENU and 4 is KEYCODE_BACK.
        if (keyCode == 82 || keyCode == 4) {
            // Only a first down event (not a repeat) starts tracking. The up branch acts only on a
            // release that was tracked and not canceled; any other release falls through to
            // performShortcut.
            if (!(event.getAction() == 0 && event.getRepeatCount() == 0)) {
                if (event.getAction() == 1) {
                    if (!event.isCanceled()) {
                        Window window = this.dialog.getWindow();
                        if (!(window == null)) {
                            View decorView = window.getDecorView();
                            if (!(decorView == null)) {
                                KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                                if (!(keyDispatcherState == null)) {
                                    if (keyDispatcherState.isTracking(event)) {
                                        AppMenuBuilder mainMenuPresenter = this.menu;
                                        mainMenuPresenter.close(true);
                                        dialogInterface.dismiss();
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Window window = this.dialog.getWindow();
                if (!(window == null)) {
                    View decorView = window.getDecorView();
                    if (!(decorView == null)) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (!(keyDispatcherState == null)) {
                            // Tracking links the later up event to this press, and returning true
                            // consumes the down event.
                            keyDispatcherState.startTracking(event, this);
                            return true;
                        }
                    }
                }
            }
        }
        // Any key not consumed above, including an untracked or canceled release, is offered to
        // the menu as a shortcut.
        return this.menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Tells the helper this menu has closed, passing true.
        this.adapter.onCloseMenu(this.menu, true);
    }

    @Override
    public final void onCloseMenu(AppMenuBuilder menu, boolean close) {
        // Dismisses when the close is complete or when the closing menu is this one. Another menu
        // closing with close false leaves the dialog open.
        boolean shouldDismiss = close || menu == this.menu;
        if (shouldDismiss) {
            AppAlertDialog dialog = this.dialog;
            if (!(dialog == null)) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(AppMenuBuilder menu) {
        return false;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppMenuBuilder menu = this.menu;
        ListMenuHelper helper;
        // The helper's adapter is created lazily here, so the click can resolve the entry at
        // position which.
        if (this.adapter.menuAdapter == null) {
            helper = this.adapter;
            helper.menuAdapter = helper.new MenuAdapter();
        }
        menu.performItemAction((MenuItemEntry) this.adapter.menuAdapter.getItem(which), null, 0);
    }
}
