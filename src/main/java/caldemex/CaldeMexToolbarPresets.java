/*
 * Builds four fixed layouts of the document editing toolbar once, when the class initializes, and
 * exposes them as static lists for callers to choose from. Every preset starts with remove and
 * duplicate pages and ends with done. Going from compact through standard and extended to full,
 * actions leave the more group in the order rotate, import, export, undo, redo, until the full
 * preset has no group at all.
 */
package caldemex;

import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Document editing toolbar layouts; each one shows a different number of items
 * directly and puts the rest into the "more" group.
 */
public final class CaldeMexToolbarPresets {
    /**
     * Four entries: two direct actions, then a more group holding the other five, then done.
     */
    public static final java.util.List<ToolbarMenuItem> editingToolbarItemsCompact;
    /**
     * Six entries: remove, duplicate, rotate and import shown directly, then a more group with
     * export, undo and redo, then done.
     */
    public static final java.util.List<ToolbarMenuItem> editingToolbarItemsExtended;
    /**
     * Eight direct entries and no more group, so every action sits on the toolbar itself.
     */
    public static final java.util.List<ToolbarMenuItem> editingToolbarItemsFull;
    /**
     * Five entries: rotate joins the direct actions, leaving four in the more group.
     */
    public static final java.util.List<ToolbarMenuItem> editingToolbarItemsStandard;

    static {
        // Each list is assigned to its final field before being filled, which works because every
        // field is set within this single static block.
        java.util.List<ToolbarMenuItem> arrayList = new ArrayList<>(4);
        editingToolbarItemsCompact = arrayList;
        arrayList.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        editingToolbarItemsCompact.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        // The two-argument constructor pairs the group id with the array of actions nested under
        // it, here starting with rotate.
        editingToolbarItemsCompact.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_rotate_pages, R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        editingToolbarItemsCompact.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        List<ToolbarMenuItem> arrayList2 = new ArrayList<>(5);
        editingToolbarItemsStandard = arrayList2;
        arrayList2.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        editingToolbarItemsStandard.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        editingToolbarItemsStandard.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        // Unlike the compact array, this one omits rotate because rotate was added directly just
        // above.
        editingToolbarItemsStandard.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        editingToolbarItemsStandard.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        List<ToolbarMenuItem> arrayList3 = new ArrayList<>(6);
        editingToolbarItemsExtended = arrayList3;
        arrayList3.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        editingToolbarItemsExtended.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        editingToolbarItemsExtended.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        editingToolbarItemsExtended.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_import_document));
        // Only export, undo and redo remain in the group once import is shown directly.
        editingToolbarItemsExtended.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        editingToolbarItemsExtended.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        List<ToolbarMenuItem> arrayList4 = new ArrayList<>(7);
        editingToolbarItemsFull = arrayList4;
        arrayList4.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        editingToolbarItemsFull.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        editingToolbarItemsFull.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        editingToolbarItemsFull.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_import_document));
        editingToolbarItemsFull.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_export_pages));
        editingToolbarItemsFull.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_undo));
        editingToolbarItemsFull.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_redo));
        // Done is appended last in all four presets, so it always ends the toolbar order.
        editingToolbarItemsFull.add(new ToolbarMenuItem(R.id.pspdf__document_editing_toolbar_item_done));
    }
}
