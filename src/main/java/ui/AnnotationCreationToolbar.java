/*
 * Runs a draggable contextual toolbar for an AnnotationCreationController: tool items, a color
 * picker item, and undo/redo items. bind registers the toolbar as a mode-change and
 * settings-change listener on the controller's annotation manager, and as an undo history listener
 * when the fragment configuration's S() is true. It then builds the items and selects the one
 * matching the active tool. Item ids resolve to tool/variant pairs through an optional
 * ItemToolMapProvider first and the internal itemToolMap second. Clicks change the creation mode
 * through the controller, and the controller's callbacks then refresh selection, styles and
 * undo/redo state.
 */
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.dq;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.i9;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnnotationCreationToolbar extends ContextualToolbar<AnnotationCreationController> implements AnnotationManager.OnAnnotationCreationModeChangeListener, AnnotationManager.OnAnnotationCreationModeSettingsChangeListener, UndoHistoryListener {
    /**
     * Styleable and default style attribute read from the theme both in initView and in
     * buildMenuItems, so icon colors and icon resources come from the same style.
     */
    private static final int[] ICON_STYLEABLE = R.styleable.pspdf__AnnotationCreationToolbarIcons;
    private static final int ICON_STYLE_ATTR = R.attr.pspdf__annotationCreationToolbarIconsStyle;
    /**
     * Null while unbound; most update methods return early on null, so they are no-ops until bind
     * runs.
     */
    private AnnotationCreationController annotationCreationController;
    /**
     * Created in buildMenuItems only when undo items are added; updateUndoRedo forwards undo and
     * redo availability to it through b and a.
     */
    private dq undoRedoButtons;
    /**
     * When set, its map is consulted before itemToolMap in both lookup directions, and its
     * hasOverrides result feeds isItemAllowed.
     */
    private ItemToolMapProvider itemToolMapProvider;
    private int iconsColor;
    private int activatedIconsColor;
    private int undoIconRes;
    private int redoIconRes;
    /**
     * Set only by bindFragmentUndo and cleared by unbind; while null, undo/redo clicks and
     * updateUndoRedo do nothing.
     */
    private UndoManager undoManager;
    /**
     * Item id to tool/variant pair, filled while building items; this class only puts entries, so
     * ids from an earlier build stay, and a rebuild overwrites equal keys.
     */
    private SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> itemToolMap = new SparseArray<>();
    /**
     * Ids of built tool items whose onScreenBlur flag was set; isItemAllowed falls back to this
     * set when no provider override applies.
     */
    private Set<Integer> optionalItemIds = new HashSet<>();

    /**
     * Each constructor calls initView after super, so theme colors, draggable layout params and
     * the grouping rule exist before any binding.
     */
    public AnnotationCreationToolbar(Context context) {
        super(context);
        initView(context);
    }

    public AnnotationCreationToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnnotationCreationToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Refreshes the picker from the controller: when shouldDisplayPicker is true the icon is
     * rebuilt from iconsColor and the controller's current color. Otherwise the item is set
     * INVISIBLE, which keeps its layout slot, rather than GONE.
     */
    private void updatePickerItem() {
        if (annotationCreationController == null) {
            return;
        }

        final boolean shouldDisplayPicker = annotationCreationController.shouldDisplayPicker();
        ContextualToolbarMenuItem picker = onRefreshItem(R.id.pspdf__annotation_creation_toolbar_item_picker);
        if (picker != null) {
            if (shouldDisplayPicker) {
                picker.setIcon(h5.a(getContext(), iconsColor, annotationCreationController.getColor()));
            }
        }
        setItemVisibility(R.id.pspdf__annotation_creation_toolbar_item_picker, shouldDisplayPicker ? VISIBLE : INVISIBLE);
    }

    /**
     * Syncs the toolbar with the controller in a fixed order: undo/redo state, then the picker,
     * then selection, then styles. An active tool of NONE clears the selection. A null tool or
     * variant leaves the current selection untouched. An active pair with no mapped item also
     * selects nothing.
     */
    private void updateSelection() {
        if (annotationCreationController == null) {
            return;
        }

        updateUndoRedo();
        updatePickerItem();

        if (annotationCreationController != null) {
            final AnnotationTool activeAnnotationTool = annotationCreationController.getActiveAnnotationTool();
            final AnnotationToolVariant activeAnnotationToolVariant = annotationCreationController.getActiveAnnotationToolVariant();

            if (activeAnnotationTool != null && activeAnnotationToolVariant != null) {
                if (activeAnnotationTool == AnnotationTool.NONE) {
                    clearSelection();
                } else {
                    Pair<AnnotationTool, AnnotationToolVariant> activeToolPair = new Pair<>(activeAnnotationTool, activeAnnotationToolVariant);
                    Integer newItemId = getItemIdForToolPair(activeToolPair);
                    if (newItemId != null) {
                       ContextualToolbarMenuItem toolbarItem = onRefreshItem(newItemId);
                        if (toolbarItem != null) {
                            selectMenuItem(toolbarItem);
                        }
                    }
                }
            }
        }
        // Restyling runs even when no item was selected, so color and thickness indicators always
        // follow the preferences.
        updateItemStyles(toolbarMenuItems);
    }

    /**
     * Provider map wins. The internal map is used only when there is no provider or the provider
     * has no entry for the id. For example, if the provider maps id 7 to (INK, v), that pair is
     * returned even if itemToolMap holds another pair for 7.
     */
    private Pair<AnnotationTool, AnnotationToolVariant> getToolPairForItem(final int itemId) {
        Pair<AnnotationTool, AnnotationToolVariant> ret = null;
        if (itemToolMapProvider != null) {
            ret = itemToolMapProvider.getItemToolMap().get(itemId);
        }

        if (ret == null) {
            ret = itemToolMap.get(itemId);
        }

        return ret;
    }

    /**
     * Reverse lookup by linear scan, comparing with Pair.equals on both tool and variant. The
     * loops do not break, so when several ids hold an equal pair, the last one in SparseArray key
     * order (ascending) is returned. The internal map is scanned only when the provider gave no
     * match; the result is null when neither map matches.
     */
    private Integer getItemIdForToolPair(final Pair<AnnotationTool, AnnotationToolVariant> variantPair) {
        Integer ret = null;
        if (itemToolMapProvider != null) {
            final SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> itemToolMap = itemToolMapProvider.getItemToolMap();
            for (int i = 0; i < itemToolMap.size(); i++) {
                int key = itemToolMap.keyAt(i);

                if (itemToolMap.get(key).equals(variantPair)) {
                    ret = key;
                }
            }
        }

        if (ret == null) {
            for (int i = 0; i < itemToolMap.size(); i++) {
                int key = itemToolMap.keyAt(i);
                if (itemToolMap.get(key).equals(variantPair)) {
                    ret = key;
                }
            }
        }
        return ret;
    }

    /**
     * Decides whether an item shows tool color and thickness. If a provider exists and
     * hasOverrides is true, every id is allowed. Otherwise only ids in optionalItemIds are. For
     * example, with no provider and optionalItemIds {3}, id 3 gives true and id 4 gives false.
     */
    private boolean isItemAllowed(final int annotationToolId) {
        boolean isItemAllowed = false;;

        if (itemToolMapProvider != null) {
            isItemAllowed = itemToolMapProvider.hasOverrides();
        }

        if (!isItemAllowed) {
            isItemAllowed = optionalItemIds.contains(annotationToolId);
        }
        return isItemAllowed;
    }

    private void initView(@NonNull Context context) {
        setId(R.id.pspdf__annotation_creation_toolbar);
        // Passing a null AttributeSet means values come only from the theme attribute
        // ICON_STYLE_ATTR, with the getColor and getResourceId defaults when the style omits them.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, ICON_STYLEABLE, ICON_STYLE_ATTR, 0);
        iconsColor = typedArray.getColor(R.styleable.pspdf__AnnotationCreationToolbarIcons_pspdf__iconsColor, defaultIconColor());
        activatedIconsColor = typedArray.getColor(R.styleable.pspdf__AnnotationCreationToolbarIcons_pspdf__iconsColorActivated, defaultActivatedColor());
        undoIconRes = typedArray.getResourceId(R.styleable.pspdf__AnnotationCreationToolbarIcons_pspdf__undoIcon, R.drawable.pspdf__ic_undo);
        redoIconRes = typedArray.getResourceId(R.styleable.pspdf__AnnotationCreationToolbarIcons_pspdf__redoIcon, R.drawable.pspdf__ic_redo);
        // TypedArray must be recycled after the last read; every value is copied into fields
        // first.
        typedArray.recycle();
        // The close button is colored here as well as in buildMenuItems, so it has the theme color
        // before any bind.
        closeButton.setIconColor(iconsColor);
        applyIconColor(iconsColor);

        setDraggable(true);
        // The default edge is LEFT when l6.a returns true for this context and 540, and TOP
        // otherwise. A position stored in AnnotationToolbarPreferences overrides this default.
        ToolbarCoordinatorLayout.LayoutParams.Position position = l6.a(getContext(), 540)
                ? ToolbarCoordinatorLayout.LayoutParams.Position.LEFT
                : ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        ToolbarCoordinatorLayout.LayoutParams.Position initialPosition = AnnotationToolbarPreferences.getInstance(getContext()).getPosition(this, position);
        // EnumSet.allOf permits every position, so dragging can dock the toolbar on any edge.
        setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(initialPosition, EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));

        setMenuItemGroupingRule(new AnnotationCreationGroupingRule(getContext()));
        setUseBackButtonForCloseWhenHorizontal(false);
    }

    /**
     * Only replaces the provider. Items are not rebuilt and styles are not refreshed, so the new
     * mapping shows on the next lookup, click or update.
     */
    public void setItemToAnnotationToolMapper(ItemToolMapProvider overrides) {
        itemToolMapProvider = overrides;
    }

    /**
     * The undo listener is added only when the fragment configuration's S() is true. Otherwise
     * undoManager stays null and undo/redo handling is inert.
     */
    private void bindFragmentUndo(final @NonNull AnnotationCreationController annotationCreationController){
        final PdfFragment fragment = annotationCreationController.getFragment();
        if(fragment.getConfiguration().S()) {
            undoManager = fragment.getUndoManager();
            undoManager.addOnUndoHistoryChangeListener(this);
        }
    }

    /**
     * True when the id maps to a tool pair. Otherwise the item is looked up in menuItems, and if
     * it has a non-empty setIconSize list each sub item is checked recursively. For example, sub
     * items [A mapped, B unmapped] give false because B is checked last.
     */
    private boolean containsToolItem(int itemId, @Nullable List<ContextualToolbarMenuItem> menuItems) {
        if (getToolPairForItem(itemId) != null) {
            return true;
        }
        ContextualToolbarMenuItem item = findItemInList(itemId, menuItems);
        boolean containsTool = false;
        if (item != null && item.setIconSize != null && !item.setIconSize.isEmpty()) {
            if (item.setIconSize != null) {
                // The result of the last sub item decides.
                for (ContextualToolbarMenuItem contextualToolbarMenuItem : item.setIconSize) {
                    containsTool = containsToolItem(contextualToolbarMenuItem.getId(), item.setIconSize);
                }
            }
        }
        return containsTool;
    }

    /**
     * Called from bind, from buildMenuItems, and from onRefresh. Without an undo manager, item
     * enabled state is left as built.
     */
    private void updateUndoRedo() {
        if(undoManager == null) {
            return;
        }
        boolean undoEnabled;
        boolean redoEnabled;
        PdfConfiguration configuration = annotationCreationController != null ? annotationCreationController.getConfiguration() : null;
        // True when there is no configuration or S() is true; redoEnabled works the same way with
        // M().
        undoEnabled = !(configuration != null && !configuration.S());
        redoEnabled = !(configuration != null && !configuration.M());
        boolean undoAvailable = undoManager.canUndo();
        boolean redoAvailable = undoManager.canRedo();

        // && binds tighter than ||, so the group is enabled when an allowed undo is available or
        // an allowed redo is available. For example, S() true, canUndo false, M() true and canRedo
        // true enables the group.
        setItemEnabled(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, undoEnabled && undoAvailable || redoEnabled && redoAvailable);
        // The single items follow availability only, not the configuration flags.
        setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_undo, undoAvailable);
        setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_redo, redoAvailable);
        undoRedoButtons.b(undoAvailable);
        undoRedoButtons.a(redoAvailable);
    }

    @NonNull
    private List<ContextualToolbarMenuItem> buildMenuItems() {
        Context context = getContext();
        closeButton.setIconColor(iconsColor);

        // With no bound controller the configuration is null, and every tool and the undo/redo
        // items are included.
        i9 configurationProvider = uf.j();
        PdfConfiguration configuration = annotationCreationController != null ? annotationCreationController.getConfiguration() : null;
        // 20 is only an initial capacity; the list grows past it as needed.
        final List<ContextualToolbarMenuItem> items = new ArrayList<>(20);
        final TypedArray itemIconAttributes = context.getTheme().obtainStyledAttributes(null, ICON_STYLEABLE, ICON_STYLE_ATTR, 0);
        for (AnnotationCreationToolMenuItem itemInfo : AnnotationCreationToolMenuItem.values()) {
            // The BuiltInFictitiousFunctionClassFactory entry needs configurationProvider to
            // accept both the INK annotation type and the ERASER tool. Every other entry needs
            // only its own ProtoBufTypeBuilder tool accepted.
            if ((itemInfo == AnnotationCreationToolMenuItem.BuiltInFictitiousFunctionClassFactory) ?
                    (configuration == null ||
                            configurationProvider.a(configuration, AnnotationType.INK) &&
                            configurationProvider.a(configuration, AnnotationTool.ERASER)) :
                    configuration == null || configurationProvider.a(configuration, itemInfo.ProtoBufTypeBuilder)) {
                // The icon resource comes from the theme attribute at setIconSize, falling back to
                // the entry's native_onBookmarkMouseUpEvent resource.
                Drawable drawable = DrawableLoader.getDrawable(context, itemIconAttributes.getResourceId(itemInfo.setIconSize, itemInfo.native_onBookmarkMouseUpEvent));
                // An entry whose drawable is null gets no item and no map entry, so its id never
                // resolves to a tool.
                if (drawable != null) {
                    ContextualToolbarMenuItem item = ContextualToolbarMenuItem.aHS_(context, itemInfo.effectTypeIsVoIP, drawable, ye.a(context, itemInfo.toViewConnectivity, (String)null), iconsColor, activatedIconsColor, ContextualToolbarMenuItem.Position.START, true);
                    items.add(item);
                    // Registering the pair under the item id is what lets clicks, selection and
                    // styling resolve this item.
                    itemToolMap.put(itemInfo.effectTypeIsVoIP, new Pair<>(itemInfo.ProtoBufTypeBuilder, itemInfo.findIgnoreUnknownProperties));
                    if (itemInfo.onScreenBlur) {
                        optionalItemIds.add(itemInfo.effectTypeIsVoIP);
                    }
                }
            }
        }
        itemIconAttributes.recycle();

        if(configuration == null || configuration.S()) {
            // The redo check is nested inside the undo check, so redo is never added without undo.
            items.add(ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_creation_toolbar_item_undo, DrawableLoader.getDrawable(context, undoIconRes), ye.a(context, R.string.pspdf__undo, (String)null), iconsColor, activatedIconsColor, ContextualToolbarMenuItem.Position.END, false));
            if(configuration == null || configuration.M()) {
                items.add(ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_creation_toolbar_item_redo, DrawableLoader.getDrawable(context, redoIconRes), ye.a(context, R.string.pspdf__redo, (String)null), iconsColor, activatedIconsColor, ContextualToolbarMenuItem.Position.END, false));
            }
            boolean undoEnabled = configuration == null || configuration.S();
            boolean redoEnabled = configuration == null || configuration.M();
            // A new undoRedoButtons is made on every build, replacing the one updateUndoRedo
            // previously drove.
            undoRedoButtons = new dq(context, undoEnabled, redoEnabled, undoIconRes, redoIconRes);
            ContextualToolbarMenuItem undoGroupItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_creation_toolbar_item_undo, undoRedoButtons,
                    ye.a(context, R.string.pspdf__undo, (String)null), iconsColor, activatedIconsColor, ContextualToolbarMenuItem.Position.END, false);
            // The group id is treated as an undo click in handleMenuItemClick, and its enabled
            // state is set separately in updateUndoRedo.
            ContextualToolbarMenuItem item = ContextualToolbarMenuItem.findIgnoreUnknownProperties(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, ContextualToolbarMenuItem.Position.END, false, new ArrayList<ContextualToolbarMenuItem>(), undoGroupItem);
            item.setOpenSubmenuOnClick(false);
            item.setCloseSubmenuOnItemClick(false);
            items.add(item);
            // Runs before setMenuItems in bind, and returns at once when undoManager is still
            // null.
            updateUndoRedo();
        }

        ContextualToolbarMenuItem menuItem = ContextualToolbarMenuItem.aHS_(context, R.id.pspdf__annotation_creation_toolbar_item_picker, h5.a(context, iconsColor, activatedIconsColor), ye.a(context, R.string.pspdf__edit_menu_color, (String)null), iconsColor, activatedIconsColor, ContextualToolbarMenuItem.Position.END, false);
        // Tinting is switched off so the picker icon keeps its own colors instead of the toolbar
        // tint.
        menuItem.setTintingEnabled(false);
        // Starts invisible; updatePickerItem reveals it only when the controller wants a picker.
        menuItem.setVisibility(INVISIBLE);
        items.add(menuItem);

        return items;
    }

    /**
     * Refresh touches only undo/redo state; selection and styles follow the controller callbacks.
     */
    @Override
    public final void onRefresh() {
        updateUndoRedo();
    }

    /**
     * unbind runs first so listeners from a previous controller are removed and none are added
     * twice. Items are built after the controller is set because building reads its configuration.
     * updateSelection comes last because it looks items up by id.
     */
    public final void bind(@NonNull AnnotationCreationController controller) {
        unbind();
        annotationCreationController = controller;
        annotationCreationController.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        annotationCreationController.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);
        bindFragmentUndo(annotationCreationController);

        setMenuItems(buildMenuItems());
        updateSelection();
    }

    /**
     * The undo listener is removed only when a controller was bound. Built items and the id maps
     * stay in place after unbinding.
     */
    public final void unbind() {
        if (annotationCreationController != null) {
            annotationCreationController.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
            annotationCreationController.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);
            annotationCreationController = null;
            if(undoManager != null){
                undoManager.removeOnUndoHistoryChangeListener(this);
                undoManager = null;
            }
        }
    }

    @Override
    public final boolean isBound() {
        return annotationCreationController != null;
    }

    /**
     * Recurses into each non-empty setIconSize list before styling the parent. A group is styled
     * from the item in its ProtoBufTypeBuilder field, and a plain item from its own id. Allowed
     * items with a mapped pair get color and thickness from AnnotationPreferences; all others have
     * their style fields cleared.
     */
    final void updateItemStyles(List<ContextualToolbarMenuItem> menuItems) {
        if (annotationCreationController == null) {
            return;
        }
        for (ContextualToolbarMenuItem menuItem : menuItems) {
            if (menuItem.setIconSize != null && !menuItem.setIconSize.isEmpty()) {
                updateItemStyles(menuItem.setIconSize);
            }

            final Pair<AnnotationTool, AnnotationToolVariant> toolPair;
            if(menuItem.setIconSize != null && !menuItem.setIconSize.isEmpty()){
                if (menuItem.ProtoBufTypeBuilder != null && isItemAllowed(menuItem.ProtoBufTypeBuilder.getId())) {
                    toolPair = getToolPairForItem(menuItem.ProtoBufTypeBuilder.getId());
                } else {
                    toolPair = null;
                }
            }else{
                if(isItemAllowed(menuItem.getId())){
                    toolPair = getToolPairForItem(menuItem.getId());
                }else{
                    toolPair = null;
                }
            }

            if (toolPair != null) {
                final AnnotationPreferences preferences = annotationCreationController.getAnnotationPreferences();
                final int color = preferences.getColor(toolPair.first, toolPair.second);
                final float thickness = preferences.getThickness(toolPair.first, toolPair.second);
                menuItem.ProtoBufTypeBuilder(color, thickness);
            } else {
                // Reset the item's tool style.
                final ContextualToolbarMenuItem.native_onBookmarkMouseUpEvent itemStyle = menuItem.toViewConnectivity;
                itemStyle.ProtoBufTypeBuilder = null;
                itemStyle.native_onBookmarkMouseUpEvent = null;
                menuItem.OverwritingInputMerger = false;
                menuItem.native_onBookmarkMouseUpEvent();
            }
        }
    }

    @NonNull
    @Override
    public final List<ContextualToolbarMenuItem> updateMenuItems(@NonNull List<ContextualToolbarMenuItem> menuItems) {
        // Saved tool order; a lower index marks a tool used more recently as a group default.
        List<Pair<AnnotationTool, AnnotationToolVariant>> newOrder = AnnotationToolbarPreferences.getInstance(getContext()).getToolOrder();

        for (ContextualToolbarMenuItem menuItem : menuItems) {

            // Only items that containsToolItem accepts are considered; other items are returned
            // unchanged.
            if(containsToolItem(menuItem.getId(), menuItems)){
                if(menuItem.setIconSize != null && !menuItem.setIconSize.isEmpty()){
                    // For each group, the sub item whose pair has the lowest index in newOrder
                    // becomes the default. For example, with order [(INK,a),(HIGHLIGHT,b)] and sub
                    // items [HIGHLIGHT item, INK item], the INK item (index 0) wins.
                    int defaultIndexInGroupItems = Integer.MAX_VALUE;
                    ContextualToolbarMenuItem defaultItemInGroupItems = null;
                    for(ContextualToolbarMenuItem subItem : menuItem.setIconSize){
                        Pair<AnnotationTool, AnnotationToolVariant> pair = getToolPairForItem(subItem.getId());
                        int indexOfPreviousDefaultItem = newOrder.indexOf(pair);
                        if(indexOfPreviousDefaultItem != -1) {
                            if(indexOfPreviousDefaultItem < defaultIndexInGroupItems){
                                defaultIndexInGroupItems = indexOfPreviousDefaultItem;
                                defaultItemInGroupItems = subItem;
                            }
                        }
                    }
                    if(defaultItemInGroupItems != null){
                        menuItem.setDefaultSelectedMenuItem(defaultItemInGroupItems);
                    }else if(menuItem.ProtoBufTypeBuilder == null){
                        menuItem.setDefaultSelectedMenuItem(menuItem.setIconSize.get(0));
                    }
                }
            }
        }

        // Styling is deferred to the next animation frame, so it runs after the returned list has
        // become toolbarMenuItems.
        postOnAnimation(new Runnable() {
            @Override public void run() {
                AnnotationCreationToolbar.this.updateItemStyles(AnnotationCreationToolbar.this.toolbarMenuItems);
            }
        });

        return menuItems;
    }

    @Override
    protected final void handleMenuItemClick(@NonNull ContextualToolbarMenuItem menuItem) {
        ik.b(annotationCreationController != null, "Controller must be bind to the AnnotationCreationToolbar before menu clicks can be handled.");

        // Read before a group is redirected to its ProtoBufTypeBuilder item, so it reflects the
        // state of the item actually clicked.
        final boolean wasPreviouslySelected = menuItem.effectTypeIsVoIP;

        if (menuItem.ProtoBufTypeBuilder != null) {
            menuItem = menuItem.ProtoBufTypeBuilder;
        }

        // A disabled item does nothing, including a disabled item reached through its group.
        if (!menuItem.isEnabled()) {
            return;
        }

        // Checks run in order: picker, close, undo or undo group, redo, then tool items. The first
        // match returns or ends the handling.
        if (menuItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_picker) {
            annotationCreationController.toggleAnnotationInspector();
            return;
        }

        if (menuItem == closeButton) {
            annotationCreationController.exitActiveMode();
            return;
        }

        if(menuItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_undo || menuItem.getId() == R.id.pspdf__annotation_creation_toolbar_group_undo_redo){
            if (undoManager != null && undoManager.canUndo()) {
                undoManager.undo();
            }
        }else if(menuItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_redo){
            if (undoManager != null && undoManager.canRedo()) {
                undoManager.redo();
            }
        }else {
            // Ids with no tool pair fall through with no effect.
            Pair<AnnotationTool, AnnotationToolVariant> toolPair = getToolPairForItem(menuItem.getId());
            if (toolPair != null) {
                AnnotationTool tool = toolPair.first;
                AnnotationToolVariant variant = toolPair.second;

                // When no tool is active and the clicked pair is NONE, the mode is not changed at
                // all.
                if (annotationCreationController.getActiveAnnotationTool() != AnnotationTool.NONE ||
                        tool != AnnotationTool.NONE) {
                    // Clicking the item of the active tool and variant when it was already
                    // selected toggles creation off. For example, with INK and variant v active
                    // and the INK/v item selected, a click switches to NONE.
                    if (tool == annotationCreationController.getActiveAnnotationTool() &&
                            variant.equals(annotationCreationController.getActiveAnnotationToolVariant()) &&
                            wasPreviouslySelected) {
                        tool = AnnotationTool.NONE;
                    }

                    // The none tool always uses the default variant.
                    variant = (tool == AnnotationTool.NONE ? AnnotationToolVariant.ProtoBufTypeBuilder() : variant);
                    annotationCreationController.changeAnnotationCreationMode(tool, variant);
                }
            }
        }
    }

    /**
     * Enter and exit need no work here; the toolbar reacts only to mode and settings changes.
     */
    @Override
    public void onEnterAnnotationCreationMode(@NonNull final AnnotationCreationController controller) {
    }

    @Override
    public void onExitAnnotationCreationMode(@NonNull final AnnotationCreationController controller) {
    }

    /**
     * The picker is refreshed before the null checks, so it updates even when no tool is active.
     */
    @Override
    public void onAnnotationCreationModeSettingsChange(@NonNull final AnnotationCreationController controller) {
        updatePickerItem();
        if (annotationCreationController != null) {
            final AnnotationTool currentTool = annotationCreationController.getActiveAnnotationTool();
            final AnnotationToolVariant currentVariant = annotationCreationController.getActiveAnnotationToolVariant();
            if (currentTool == null || currentVariant == null) {
                return;
            }

            Pair<AnnotationTool, AnnotationToolVariant> variantPair = new Pair<>(currentTool, currentVariant);
            // A missing id means no item shows the active pair, and no item is restyled.
            Integer selectedItemId = getItemIdForToolPair(variantPair);

            if (selectedItemId != null) {
                Integer groupItemId = null;
                // A group whose ProtoBufTypeBuilder item is the selected item gets the same style;
                // when several match, the last one wins.
                for(ContextualToolbarMenuItem item : toolbarMenuItems){
                    if(item.ProtoBufTypeBuilder != null && item.ProtoBufTypeBuilder.getId() == selectedItemId){
                        groupItemId = item.getId();
                    }
                }

                ContextualToolbarMenuItem selectedItem = onRefreshItem(selectedItemId);
                ContextualToolbarMenuItem groupItem = null;
                if(groupItemId != null){
                    groupItem = onRefreshItem(groupItemId);
                }

                // Allowed items take the controller's live color and thickness rather than the
                // stored preferences used by updateItemStyles.
                if(isItemAllowed(selectedItemId)){
                    final int color = annotationCreationController.getColor();
                    final float thickness = annotationCreationController.getThickness();

                    if(selectedItem != null){
                        selectedItem.ProtoBufTypeBuilder(color, thickness);
                    }
                    if(groupItem != null){
                        groupItem.ProtoBufTypeBuilder(color, thickness);
                    }
                } else {
                    // A disallowed item and its group lose any style indicator, following the same
                    // reset steps as updateItemStyles.
                    if(selectedItem != null){
                        final ContextualToolbarMenuItem.native_onBookmarkMouseUpEvent selectedItemStyle = selectedItem.toViewConnectivity;
                        selectedItemStyle.ProtoBufTypeBuilder = null;
                        selectedItemStyle.native_onBookmarkMouseUpEvent = null;
                        selectedItem.OverwritingInputMerger = false;
                        selectedItem.native_onBookmarkMouseUpEvent();
                    }
                    if(groupItem != null){
                        final ContextualToolbarMenuItem.native_onBookmarkMouseUpEvent groupItemStyle = groupItem.toViewConnectivity;
                        groupItemStyle.ProtoBufTypeBuilder = null;
                        groupItemStyle.native_onBookmarkMouseUpEvent = null;
                        groupItem.OverwritingInputMerger = false;
                        groupItem.native_onBookmarkMouseUpEvent();
                    }
                }
            }
        }
    }

    /**
     * A mode change triggers the full refresh: undo/redo, picker, selection and all item styles.
     */
    @Override
    public void onChangeAnnotationCreationMode(@NonNull final AnnotationCreationController controller) {
        updateSelection();
    }

    /**
     * Supplies item-to-tool mappings that take precedence over the built ones. hasOverrides
     * returning true makes isItemAllowed accept every id, so every mapped item shows tool styling.
     */
    public interface ItemToolMapProvider {
        @NonNull
        SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> getItemToolMap();

        boolean hasOverrides();
    }
}
