/*
 * Builds a draggable contextual toolbar for page editing: it reads icon colors and drawables from
 * the theme, creates the menu items, and forwards each click to an attached PageEditingController.
 * Clicks and page-selection changes both end in updateItemStates, which enables or hides items
 * based on the controller's selection, undo, redo, export and empty-document state. The controller
 * lives in the public eventActions field, and until it is set, clicks are ignored and item states
 * are not refreshed. The dock position is restored from ToolbarPositionStore, falling back to left
 * or top depending on screen width.
 */
package app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class CaldeMexToolbar extends BaseContextualToolbar<PageEditingController> implements CaldeMexEvents.PageSelectionListener {
    /**
     * Attribute set and default style attribute used to look up the icon and color overrides in
     * the current theme.
     */
    private static final int[] styleableAttrs = com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons;
    private static final int styleAttrRes = com.pspdfkit.R.attr.pspdf__caldeMexToolbarIconsStyle;

    private int doneIconRes;

    private int duplicatePagesIconRes;

    private int exportPagesIconRes;
    /**
     * Controller that receives every toolbar action; it is public, is never assigned in this class
     * and stays null until set from outside, which turns clicks into no-ops.
     */
    public PageEditingController eventActions;

    private int importDocumentIconRes;

    /**
     * Normal tint for the back button and every menu item.
     */
    private int iconsColor;

    /**
     * Tint passed to each menu item for its activated state.
     */
    private int iconsColorActivated;

    private int moreIconRes;

    private int redoIconRes;

    private int rotatePagesIconRes;

    private int removePagesIconRes;

    private int undoIconRes;

    /**
     * Each constructor runs initView right after the super constructor, so the icon and color
     * fields are filled before any menu item is built.
     */
    public CaldeMexToolbar(Context context) {
        super(context);
        initView(context);
    }

    public CaldeMexToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public CaldeMexToolbar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        setId(com.pspdfkit.R.id.pspdf__document_editing_toolbar);
        // A null AttributeSet is passed here, so only the theme's style attribute is read; XML
        // attributes given to the constructor do not change the icons.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, styleableAttrs, styleAttrRes, 0);
        // Missing theme values fall back to the class defaults for the two colors and to the
        // bundled drawables for each icon.
        this.iconsColor = obtainStyledAttributes.getColor(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__iconsColor, getDefaultIconsColor());
        this.iconsColorActivated = obtainStyledAttributes.getColor(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__iconsColorActivated, getDefaultIconsColorActivated());
        this.undoIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__undoIcon, com.pspdfkit.R.drawable.pspdf__ic_undo);
        this.redoIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__redoIcon, com.pspdfkit.R.drawable.pspdf__ic_redo);
        this.rotatePagesIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__rotatePagesIcon, com.pspdfkit.R.drawable.pspdf__ic_rotate_page);
        this.removePagesIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__removePagesIcon, com.pspdfkit.R.drawable.pspdf__ic_delete);
        this.exportPagesIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__exportPagesIcon, com.pspdfkit.R.drawable.pspdf__ic_export_pages);
        this.importDocumentIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__importDocumentIcon, com.pspdfkit.R.drawable.pspdf__ic_import_document);
        this.duplicatePagesIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__duplicatePagesIcon, com.pspdfkit.R.drawable.pspdf__ic_duplicate_page);
        this.moreIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__moreIcon, com.pspdfkit.R.drawable.pspdf__ic_more_horizontal);
        this.doneIconRes = obtainStyledAttributes.getResourceId(com.pspdfkit.R.styleable.pspdf__CaldeMexToolbarIcons_pspdf__doneIcon, com.pspdfkit.R.drawable.pspdf__ic_done);
        // The TypedArray is recycled only after every value has been read from it; no attribute
        // may be read from it after this line.
        obtainStyledAttributes.recycle();
        this.backButton.setIconColor(this.iconsColor);
        this.backButton.setIcon(DrawableLoader.getDrawable(context, com.pspdfkit.R.drawable.pspdf__ic_arrow_back));
        // Applies the normal tint through the base class, using the color just resolved from the
        // theme.
        applyIconsColor(this.iconsColor);
        setDraggable(true);
        // Wide screens dock the toolbar on the left by default, others at the top.
        ToolbarCoordinatorLayout.LayoutParams.Position position = com.pspdfkit.internal.l6.a(getContext(), 540) ? ToolbarCoordinatorLayout.LayoutParams.Position.LEFT : ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        // The saved dock position comes from the store, with the width-based value as the
        // fallback, and docking is allowed at every Position value.
        setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(ToolbarPositionStore.forContext(getContext()).getPosition(this, position), EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
        setUseBackButtonForCloseWhenHorizontal(false);
        setMenuItemGroupingRule(new CaldeMexGroupingRule(context));
        // Menu items are built last because createMenuItems reads the icon and color fields set
        // above.
        setMenuItems(createMenuItems());
    }

    /**
     * Builds the items in a fixed order: rotate, duplicate, delete, save, undo, redo, the more
     * group, export and import. Save sits at the END position and all the others at START.
     */
    private List<ContextualToolbarMenuItem> createMenuItems() {
        Context context = getContext();
        ArrayList arrayList = new ArrayList();
        arrayList.add(ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_rotate_pages, DrawableLoader.getDrawable(context, this.rotatePagesIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__rotate_pages, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.START, false));
        arrayList.add(ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_duplicate_pages, DrawableLoader.getDrawable(context, this.duplicatePagesIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__duplicate_pages, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.START, false));
        arrayList.add(ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_remove_pages, DrawableLoader.getDrawable(context, this.removePagesIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__delete_pages, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.START, false));
        arrayList.add(ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_done, DrawableLoader.getDrawable(context, this.doneIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__save, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.END, false));
        View undoItem = ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_undo, DrawableLoader.getDrawable(context, this.undoIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__undo, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.START, false);
        PageEditingController actions = this.eventActions;
        // Undo and redo start enabled only if a controller is already attached and reports them
        // available; otherwise they stay disabled until updateItemStates runs.
        undoItem.setEnabled(actions != null && actions.isUndoEnabled());
        arrayList.add(undoItem);
        View redoItem = ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_redo, DrawableLoader.getDrawable(context, this.redoIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__redo, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.START, false);
        PageEditingController actions2 = this.eventActions;
        redoItem.setEnabled(actions2 != null && actions2.isRedoEnabled());
        arrayList.add(redoItem);
        ContextualToolbarMenuItem moreItem = ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_group_more, DrawableLoader.getDrawable(context, this.moreIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__more_options, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.START, false);
        // The more group starts with an empty sub-item list and uses moreItem, which shares the
        // group's id, as its button.
        arrayList.add(ContextualToolbarMenuItem.createGroupItem(com.pspdfkit.R.id.pspdf__document_editing_toolbar_group_more, ContextualToolbarMenuItem.Position.START, false, new ArrayList(), moreItem));
        arrayList.add(ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_export_pages, DrawableLoader.getDrawable(context, this.exportPagesIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__export_pages, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.START, false));
        arrayList.add(ContextualToolbarMenuItem.createSingleItem(context, com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_import_document, DrawableLoader.getDrawable(context, this.importDocumentIconRes), com.pspdfkit.internal.ye.a(context, com.pspdfkit.R.string.pspdf__import_document, null), this.iconsColor, this.iconsColorActivated, ContextualToolbarMenuItem.Position.START, false));
        return arrayList;
    }

    /**
     * Reports whether a controller is attached.
     */
    @Override
    public final boolean hasEventActions() {
        return this.eventActions != null;
    }

    @Override
    protected final void onMenuItemClick(ContextualToolbarMenuItem contextualToolbarMenuItem) {
        // Without a controller, a click does nothing, including on the back button, and item
        // states are not refreshed.
        if (this.eventActions == null) {
            return;
        }
        int id = contextualToolbarMenuItem.getId();
        // The back button is matched by identity before any id check, so it exits the active mode
        // whatever id it carries.
        if (contextualToolbarMenuItem == this.backButton) {
            this.eventActions.exitActiveMode();
        } else if (id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_remove_pages) {
            this.eventActions.removeSelectedPages();
        } else if (id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_undo) {
            this.eventActions.undo();
        } else if (id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_redo) {
            this.eventActions.redo();
        } else if (id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_export_pages) {
            this.eventActions.exportSelectedPages(getContext());
        } else if (id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_import_document) {
            this.eventActions.importDocument(getContext());
        } else if (id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_done) {
            // Save is the only action that also receives the clicked item.
            this.eventActions.performSaving(getContext(), contextualToolbarMenuItem);
        } else if (id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_rotate_pages) {
            this.eventActions.rotateSelectedPages();
        } else if (id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_duplicate_pages) {
            this.eventActions.duplicateSelectedPages();
        }
        // Every click handled with a controller, even one with an unmatched id, refreshes enabled
        // and visible states, because actions such as delete or undo change the selection and the
        // history.
        updateItemStates();
    }

    /**
     * Selection changes reach the toolbar through this listener and only trigger a state refresh;
     * the controller argument is ignored in favour of the eventActions field.
     */
    @Override
    public void onCaldeMexPageSelectionChanged(PageEditingController actions) {
        updateItemStates();
    }

    public final void updateItemStates() {
        PageEditingController actions = this.eventActions;
        if (actions == null) {
            return;
        }
        // Page actions need at least one selected page; with an empty selection, duplicate,
        // rotate, export and delete are all disabled.
        boolean z = !actions.getSelectedPages().isEmpty();
        setMenuItemEnabled(com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_duplicate_pages, z);
        setMenuItemEnabled(com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_rotate_pages, z);
        setMenuItemEnabled(com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_export_pages, z);
        setMenuItemEnabled(com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_remove_pages, z);
        // When the controller disallows export, the item is hidden with View.GONE (8) rather than
        // only disabled; otherwise it is shown with View.VISIBLE (0).
        setMenuItemVisibility(com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_export_pages, this.eventActions.isExportEnabled() ? 0 : 8);
        setMenuItemEnabled(com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_undo, this.eventActions.isUndoEnabled());
        setMenuItemEnabled(com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_redo, this.eventActions.isRedoEnabled());
        // Save requires both something to undo and a non-empty document; for example, if an edit
        // leaves the document empty, save stays disabled while undo remains enabled.
        setMenuItemEnabled(com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_done, this.eventActions.isUndoEnabled() && !this.eventActions.isDocumentEmpty());
    }
}
