/*
 * Builds fixed toolbar layouts for annotation editing once, when the class loads, as five public
 * lists of ToolbarEntry objects. An entry is made either from a group id plus an int array of item
 * ids, or from a single item id. Every list covers the same eleven item ids (copy, cut, picker,
 * play, record, undo, redo, delete, annotation note, edit, share). The lists differ only in how
 * many of those items share a group and in their order: VARIANT_4 puts all items into four groups,
 * while VARIANT_9 holds all eleven as single entries.
 */
package app;

import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Groupings of the annotation editing toolbar items, one list per layout variant.
 */
public final class AnnotationToolbarLayouts {
    /**
     * Four grouped entries, with delete placed inside the edit/share group rather than standing
     * alone.
     */
    public static final List<ToolbarEntry> VARIANT_4;
    public static final List<ToolbarEntry> VARIANT_5;
    public static final List<ToolbarEntry> VARIANT_6;
    public static final List<ToolbarEntry> VARIANT_7;
    public static final List<ToolbarEntry> VARIANT_9;

    static {
        // Each public field is bound to its ArrayList before any entries are added, so the fields
        // and the local names refer to the same list objects and the additions below fill the
        // public lists directly. The constructor argument is only an initial capacity.
        List<ToolbarEntry> list4 = new ArrayList<>(4);
        VARIANT_4 = list4;
        List<ToolbarEntry> list5 = new ArrayList<>(5);
        VARIANT_5 = list5;
        List<ToolbarEntry> list6 = new ArrayList<>(6);
        VARIANT_6 = list6;
        List<ToolbarEntry> list7 = new ArrayList<>(7);
        VARIANT_7 = list7;
        List<ToolbarEntry> list9 = new ArrayList<>(9);
        VARIANT_9 = list9;
        list4.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        list4.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
        list4.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        // Here the edit/share group holds four items, including delete. The same group id is
        // reused in VARIANT_5 and VARIANT_6 with fewer children.
        list4.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_delete, R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_edit, R.id.pspdf__annotation_editing_toolbar_item_share}));
        list5.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        list5.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
        // Delete moves out of this group into its own entry at the end, leaving three items under
        // the edit/share id.
        list5.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_edit, R.id.pspdf__annotation_editing_toolbar_item_share}));
        list5.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        list5.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_delete));
        list6.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        list6.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
        // Edit becomes a standalone entry, so the edit/share group below keeps only note and
        // share.
        list6.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_edit));
        list6.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        list6.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_share}));
        list6.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_delete));
        // Only copy/cut and the inspector items stay grouped; note, edit, share and delete each
        // get their own entry.
        list7.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        list7.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
        list7.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
        list7.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_edit));
        list7.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        list7.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_share));
        list7.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_delete));
        // No group ids appear in this variant. The eleven items keep the same order as in
        // VARIANT_7, with its two groups flattened into single entries.
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_copy));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_cut));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_picker));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_play));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_record));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_edit));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_undo));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_redo));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_share));
        list9.add(new ToolbarEntry(R.id.pspdf__annotation_editing_toolbar_item_delete));
    }
}
