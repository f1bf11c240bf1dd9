/*
 * Action mode that shows its title, subtitle and custom view on a ContextBarView and sends menu
 * events to a ModeCallback. The title setters write straight to the bar, and the getters read the
 * bar's fields back, so the bar holds that state. The owned ActionMenu reports back here:
 * selections go to onItemClicked, and changes re-run onPrepare before the bar refreshes.
 */
package o;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ContextBarActionMode extends BaseActionMode implements ActionMenu.MenuCallback {
    private ContextBarView actionBarWrapper;
    private Context context;
    private BaseActionMode.ModeCallback callback;
    private WeakReference<View> customViewRef;
    private boolean finished;
    private ActionMenu menu;
    private boolean titleOptional;

    public ContextBarActionMode(Context context2, ContextBarView contextBarView, BaseActionMode.ModeCallback modeCallback, boolean z) {
        this.context = context2;
        this.actionBarWrapper = contextBarView;
        this.callback = modeCallback;
        ActionMenu actionMenu = new ActionMenu(contextBarView.getContext());
        actionMenu.defaultItemMode = 1;
        this.menu = actionMenu;
        // Registering this class as the menu's callback routes onMenuItemSelected and
        // onMenuChanged here.
        actionMenu.setCallback(this);
        // Only the local flag is set here; unlike setTitleOptional, this does not tell the bar.
        this.titleOptional = z;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBarWrapper.setTitle(charSequence);
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBarWrapper.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        // Resource ids are resolved against the context passed in, not against the bar's own
        // context.
        this.actionBarWrapper.setTitle(this.context.getString(i));
    }

    @Override
    public final void setSubtitle(int i) {
        this.actionBarWrapper.setSubtitle(this.context.getString(i));
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // This updates both the base-class state and the bar, but isTitleOptional reads only the
        // bar.
        super.setTitleOptional(z);
        this.actionBarWrapper.setTitleOptional(z);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarWrapper.titleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarWrapper.setCustomView(view);
        // Only a weak reference is kept, so once nothing else holds the view it can be collected;
        // passing null clears the reference.
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void invalidate() {
        // Re-runs onPrepare without refreshing the bar, unlike onMenuChanged.
        this.callback.onPrepare(this, this.menu);
    }

    @Override
    public final void finish() {
        // The flag is never reset, so repeat calls do nothing and onDestroy runs at most once.
        if (!this.finished) {
            this.finished = true;
            this.callback.onDestroy(this);
        }
    }

    @Override
    public final Menu getMenu() {
        return this.menu;
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarWrapper.title;
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarWrapper.subtitle;
    }

    @Override
    public final View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        if (weakReference != null) {
            // This can be null once the view has been garbage collected.
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Each call creates a new inflater bound to the bar's context.
        return new CompatMenuInflater(this.actionBarWrapper.getContext());
    }

    @Override
    public final boolean onMenuItemSelected(ActionMenu actionMenu, MenuItem menuItem) {
        return this.callback.onItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuChanged(ActionMenu actionMenu) {
        // The callback prepares the menu first, so updateMenu works on the prepared items.
        this.callback.onPrepare(this, this.menu);
        this.actionBarWrapper.updateMenu();
    }
}
