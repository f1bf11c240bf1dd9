/*
 * Builds a menu popup whose drop-down list reports hover changes and uses left and right arrow
 * keys for submenus. createDropDownView makes a DropDownListView and registers this wrapper as its
 * hover listener. The wrapper then relays each enter and exit to its own optional hoverListener.
 * The list turns hover motion into menu items and reports only changes, with exit before enter.
 * Static setup looks up PopupWindow.setTouchModal by reflection on SDK 28 and lower, and the
 * nested helpers call the transition and touch-modal setters on a PopupWindow.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public final class MenuPopupWrapper extends MenuPopupBase implements HoverListener
{
    /**
     * Set only on SDK 28 or lower; it stays null otherwise or when the lookup fails, so it must be
     * null-checked before use.
     */
    public static java.lang.reflect.Method setTouchModalMethod;
    /**
     * Optional receiver of relayed hover events; while it is null the events are dropped.
     */
    public HoverListener hoverListener;
    
    static {
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                MenuPopupWrapper.setTouchModalMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        }
        catch (NoSuchMethodException value) {
            // Method unavailable; it stays null.
        }
    }
    
    public MenuPopupWrapper(final Context context, final int defStyleAttr, final int defStyleRes) {
        super(context, null, defStyleAttr, defStyleRes);
    }
    
    @Override
    final ListViewBase createDropDownView(final Context context, final boolean b) {
        final DropDownListView dropDownListView = new DropDownListView(context, b);
        // The list reports hover changes to this wrapper, which relays them through onHoverEnter
        // and onHoverExit below.
        dropDownListView.setHoverListener(this);
        return dropDownListView;
    }
    
    @Override
    public final void onHoverEnter(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        // Read once into a local so the null check and the call use the same listener.
        final HoverListener hoverListener = this.hoverListener;
        if (hoverListener != null) {
            hoverListener.onHoverEnter(menuBuilder, menuItem);
        }
    }
    
    @Override
    public final void onHoverExit(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        final HoverListener hoverListener = this.hoverListener;
        if (hoverListener != null) {
            hoverListener.onHoverExit(menuBuilder, menuItem);
        }
    }
    
    public static class TransitionHelper
    {
        public static void applyEnterTransition(final PopupWindow popupWindow, final Transition enterTransition) {
            popupWindow.setEnterTransition(enterTransition);
        }
        
        public static void applyExitTransition(final PopupWindow popupWindow, final Transition exitTransition) {
            popupWindow.setExitTransition(exitTransition);
        }
    }
    
    public static class TouchModal
    {
        public static void applyTouchModal(final PopupWindow popupWindow, final boolean touchModal) {
            // Calls the setter directly, unlike the reflected Method held in setTouchModalMethod.
            popupWindow.setTouchModal(touchModal);
        }
    }
    
    /**
     * Menu list that maps arrow keys to opening and closing submenus and tracks the item under the
     * pointer.
     */
    public static final class DropDownListView extends ListViewBase
    {
        /**
         * Both key codes are fixed by the layout direction at construction, so a later direction
         * change is not picked up.
         */
        final int collapseKeyCode;
        final int expandKeyCode;
        private MenuItem hoveredItem;
        private HoverListener hoverListener;
        
        public DropDownListView(final Context context, final boolean b) {
            super(context, b);
            final Configuration configuration = context.getResources().getConfiguration();
            // Direction 1 is right-to-left. There DPAD_LEFT (21) opens a submenu and DPAD_RIGHT
            // (22) closes one; left-to-right swaps them.
            if (Build.VERSION.SDK_INT >= 17 && 1 == LayoutDirectionReader.readLayoutDirection(configuration)) {
                this.expandKeyCode = 21;
                this.collapseKeyCode = 22;
                return;
            }
            this.expandKeyCode = 22;
            this.collapseKeyCode = 21;
        }
        
        @Override
        public final boolean onKeyDown(final int n, final KeyEvent keyEvent) {
            final ListRowView listRowView = (ListRowView)this.getSelectedView();
            // The expand key is consumed even when the row is disabled or has no submenu; only an
            // enabled row with a submenu is clicked.
            if (listRowView != null && n == this.expandKeyCode) {
                if (listRowView.isEnabled() && listRowView.itemData.hasSubMenu()) {
                    this.performItemClick(listRowView, this.getSelectedItemPosition(), this.getSelectedItemId());
                }
                return true;
            }
            if (listRowView != null && n == this.collapseKeyCode) {
                // Clears the selection, then closes the menu behind the adapter. The adapter is
                // unwrapped first when headers or footers were added.
                this.setSelection(-1);
                final ListAdapter adapter = this.getAdapter();
                MenuAdapter menuAdapter;
                if (adapter instanceof HeaderViewListAdapter) {
                    menuAdapter = (MenuAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter();
                }
                else {
                    menuAdapter = (MenuAdapter)adapter;
                }
                menuAdapter.menu.close(false);
                return true;
            }
            return super.onKeyDown(n, keyEvent);
        }
        
        @Override
        public final boolean onHoverEvent(final MotionEvent motionEvent) {
            if (this.hoverListener != null) {
                final ListAdapter adapter = this.getAdapter();
                int headersCount;
                MenuAdapter menuAdapter;
                if (adapter instanceof HeaderViewListAdapter) {
                    final HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter)adapter;
                    headersCount = headerViewListAdapter.getHeadersCount();
                    menuAdapter = (MenuAdapter)headerViewListAdapter.getWrappedAdapter();
                }
                else {
                    headersCount = 0;
                    menuAdapter = (MenuAdapter)adapter;
                }
                ListItem listItem;
                // Action 10 is ACTION_HOVER_EXIT, so leaving the list clears the hovered item.
                if (motionEvent.getAction() == 10) {
                    listItem = null;
                }
                else {
                    final int pointToPosition = this.pointToPosition((int)motionEvent.getX(), (int)motionEvent.getY());
                    if (pointToPosition != -1) {
                        // List positions count header rows. With one header, position 3 maps to
                        // menu item 2, and positions outside the menu's count map to no item.
                        final int n = pointToPosition - headersCount;
                        if (n >= 0 && n < menuAdapter.getCount()) {
                            listItem = menuAdapter.getMenuItem(n);
                        }
                        else {
                            listItem = null;
                        }
                    }
                    else {
                        listItem = null;
                    }
                }
                final MenuItem hoveredItem = this.hoveredItem;
                // Only a change of item is reported: the old item's exit first, then the new
                // item's enter, and either call is skipped when its item is null.
                if (hoveredItem != listItem) {
                    final MenuBuilder menu = menuAdapter.menu;
                    if (hoveredItem != null) {
                        this.hoverListener.onHoverExit(menu, hoveredItem);
                    }
                    if ((this.hoveredItem = listItem) != null) {
                        this.hoverListener.onHoverEnter(menu, listItem);
                    }
                }
            }
            // The event still goes to the list's own handling whether or not a listener is set.
            return super.onHoverEvent(motionEvent);
        }
        
        public final void setHoverListener(final HoverListener hoverListener) {
            this.hoverListener = hoverListener;
        }
        
        static class LayoutDirectionReader
        {
            static int readLayoutDirection(final Configuration configuration) {
                return configuration.getLayoutDirection();
            }
        }
    }
}
