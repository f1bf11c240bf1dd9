/*
 * Builds six fixed toolbar layouts for annotation creation as public lists of menu entries, filled
 * once by the static initializer when the class is first loaded. Each list is an ordered sequence
 * of entries, and an entry either bundles several item ids under a group id or stands alone as one
 * item id. The lists differ in how far they split the same tools apart. The smallest folds most
 * tools into two big groups, larger ones break these into more, smaller groups and lone items, and
 * the last lists every item on its own. All ids come from the generated R class.
 */
package o;

import java.util.ArrayList;
import java.util.List;

// Each entry is either a group id with the item ids it holds, or a single item id.
public final class AnnotationToolbarPresets {
    /**
     * Flat list with no groups at all: 26 single entries, from highlight through redo, in the
     * order added below. The 20 passed in is only the ArrayList's starting capacity, so the list
     * grows to hold all 26. Like the large preset, it has no entry for the instant comment marker.
     * All six fields are shared, mutable ArrayLists filled only once, so anything a caller adds or
     * removes is seen by every later reader.
     */
    public static final List<ToolbarMenuEntry> PRESET_ALL_ITEMS = new ArrayList<>(20);

    /**
     * Four entries: a markup group, a drawing group, the picker alone and an undo/redo group. The
     * capacity of 4 matches that count exactly.
     */
    public static final List<ToolbarMenuEntry> PRESET_COMPACT = new ArrayList<>(4);
    /**
     * Eight entries, where the eraser, picker, undo and redo each sit alone instead of inside a
     * group.
     */
    public static final List<ToolbarMenuEntry> PRESET_EXTENDED = new ArrayList<>(8);
    /**
     * Ten entries, the most of any preset that still uses groups. The capacity of 10 matches the
     * count.
     */
    public static final List<ToolbarMenuEntry> PRESET_LARGE = new ArrayList<>(10);
    /**
     * Five entries: the compact layout with a separate writing group taken out of markup.
     */
    public static final List<ToolbarMenuEntry> PRESET_REGULAR = new ArrayList<>(5);
    /**
     * Six entries: the regular layout with image, stamp, camera and sound moved from writing into
     * their own multimedia group.
     */
    public static final List<ToolbarMenuEntry> PRESET_WIDE = new ArrayList<>(6);

    static {
        // The compact markup group carries 14 ids. These are the five text markup tools plus note,
        // comment marker, free text, callout, signature, image, stamp, camera and sound, which
        // larger presets split into writing and multimedia groups. Here the note comes before the
        // instant comment marker, the reverse of the writing groups below.
        PRESET_COMPACT.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_highlight, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_strikeout, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_underline,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redaction, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_note,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_signature,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_image, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_stamp,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_camera, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // Drawing group of ten tools ending with the eraser. Compact, regular and wide use this
        // same list of ids, while extended and large drop the eraser from it and add it as its own
        // entry.
        PRESET_COMPACT.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_magic_ink, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line_arrow, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_square, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_circle,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polygon, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polyline, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // The picker uses the id-only constructor, so it is a single item with no group. Every
        // preset has exactly one picker entry, placed just before the undo and redo entries.
        PRESET_COMPACT.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Undo and redo are bundled into one group in the compact, regular and wide presets.
        // Extended, large and all-items instead list them as two separate single entries.
        PRESET_COMPACT.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_undo,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redo}));


        // Regular markup keeps only the five text markup tools: highlight, squiggly, strikeout,
        // underline and redaction. The same five-id group opens the wide and extended presets.
        PRESET_REGULAR.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_highlight,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_squiggly, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_underline, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Writing group of nine ids, led by the instant comment marker, that still holds the
        // image, stamp, camera and sound tools. The wide preset trims this group to five by moving
        // those four out.
        PRESET_REGULAR.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_note, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_signature, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_image, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_stamp,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_camera, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // Same ten drawing ids, eraser included, as in the compact preset.
        PRESET_REGULAR.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_magic_ink, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line_arrow, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_square, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_circle,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polygon, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polyline, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        PRESET_REGULAR.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_picker));
        PRESET_REGULAR.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_undo,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redo}));
        // Wide repeats regular's markup group unchanged and differs only in the writing and
        // multimedia split that follows.
        PRESET_WIDE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_highlight,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_squiggly, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_underline, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Five-id writing group: comment marker, note, free text, callout and signature. Extended
        // reuses this exact list.
        PRESET_WIDE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_note, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_signature}));
        PRESET_WIDE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_magic_ink, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line_arrow, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_square, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_circle,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polygon, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polyline, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // Multimedia group with image, stamp, camera and sound. Wide, extended and large all
        // define it with these four ids in this order.
        PRESET_WIDE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_image,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_stamp, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_camera, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_sound}));
        PRESET_WIDE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_picker));
        PRESET_WIDE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_undo,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redo}));
        // Extended starts like wide, with the same markup, writing and multimedia groups. The two
        // presets differ only in the drawing group and the single entries at the end.
        PRESET_EXTENDED.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_highlight,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_squiggly, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_underline, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        PRESET_EXTENDED.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_note, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_signature}));
        // Nine drawing ids: the ten-tool list minus the eraser, which becomes a separate entry
        // after the multimedia group.
        PRESET_EXTENDED.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_magic_ink, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line_arrow, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_square, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_circle,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polygon, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        PRESET_EXTENDED.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_image,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_stamp, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_camera, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // From here extended lists four single entries, eraser, picker, undo and redo, which
        // brings its count to eight.
        PRESET_EXTENDED.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_eraser));
        PRESET_EXTENDED.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_picker));
        PRESET_EXTENDED.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_undo));
        PRESET_EXTENDED.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redo));
        // The large markup group has six ids: the five text markup tools plus the free text
        // callout. In the other grouped presets the callout belongs to the writing group or, in
        // compact, to the wide markup group.
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_highlight,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_squiggly, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_underline, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redaction,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext_callout}));
        // Large has no writing group. Note, free text and signature become three single entries,
        // and the instant comment marker appears nowhere in this preset.
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_note));
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext));
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_signature));
        // Same nine-id drawing group as extended, without the eraser.
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_magic_ink, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line_arrow, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_square, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_circle,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polygon, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_image,
                com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_stamp, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_camera, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The single entries at the end match extended's: eraser, picker, undo and redo, giving
        // ten entries in all.
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_eraser));
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_picker));
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_undo));
        PRESET_LARGE.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redo));
        // Every entry from here on uses the id-only constructor, so the all-items list holds no
        // group ids. Its order follows the grouped presets: the markup tools, then note, free
        // text, callout and signature, then the drawing tools, then the media tools.
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_highlight));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_squiggly));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_strikeout));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_underline));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redaction));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_note));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_freetext_callout));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_signature));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_pen));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_magic_ink));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_line_arrow));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_square));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_circle));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polygon));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_polyline));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_image));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_stamp));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_camera));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_sound));
        // The last four entries, eraser, picker, undo and redo, end the list in the same order as
        // in the extended and large presets.
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_eraser));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_picker));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_undo));
        PRESET_ALL_ITEMS.add(new ToolbarMenuEntry(com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_redo));
    }
}
