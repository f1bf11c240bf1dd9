/*
 * Pairs a toolbar group item id with optional child ids. When an id outside the list of known
 * group ids arrives with child ids, the constructor builds a warning naming the resource. It then
 * remaps three single-item ids to their group ids; other ids are kept as given.
 */
package o;

import android.content.Context;

import java.util.Arrays;

public final class ToolbarGroupId
{
    /**
     * The ten accepted group ids; contains() on this list boxes the int argument for comparison.
     */
    private static final java.util.List<Integer> VALID_GROUP_IDS = Arrays.asList(
        com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_markup, com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_drawing,
        com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_writing,
        com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_multimedia,
        com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
        com.pspdfkit.R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
        com.pspdfkit.R.id.pspdf__annotation_editing_toolbar_group_copy_cut, com.pspdfkit.R.id.pspdf__annotation_editing_toolbar_group_inspector,
        com.pspdfkit.R.id.pspdf__annotation_editing_toolbar_group_edit_share, com.pspdfkit.R.id.pspdf__document_editing_toolbar_group_more );
    public final int[] childIds;
    public final int id;

    /**
     * Creates a toolbar group with the given item ID and no child IDs.
     */
    public ToolbarGroupId(int id) {
        // A null childIds skips the check and the remapping entirely.
        this(id, null);
    }

    public ToolbarGroupId( int id, int[] childIds )
    {
        String resourceName;
        String validIds;
        Context context;
        if ( !VALID_GROUP_IDS.contains( id ) && childIds != null ) {
            // Looking up the resource name needs a Context; when uf.e() returns none, a generic
            // description of the valid ids is used.
            context = com.pspdfkit.internal.uf.e();
            if ( context != null ) {
                resourceName = context.getResources().getResourceEntryName( id );
                validIds = com.pspdfkit.internal.v.a( "are " ).append( com.pspdfkit.internal.ul.a( VALID_GROUP_IDS, context ) )
                        .toString();
            } else {
                resourceName = "unknown";
                validIds =
                    "start with pspdf__annotation_creation_toolbar_group or pspdf__annotation_editing_toolbar_group";
            }
            new IllegalArgumentException(
                String.format( "Illegal id (%s) was passed in for group MenuItem. Valid ids %s. This will throw an exception starting with " +
                        "PSPDFKit for Android 7.0",
                    resourceName, validIds ) );

            // Single-item ids are mapped to their group ids
            if ( id == com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_item_undo_redo ) {
                id = com.pspdfkit.R.id.pspdf__annotation_creation_toolbar_group_undo_redo;
            } else if ( id == com.pspdfkit.R.id.pspdf__annotation_editing_toolbar_item_undo_redo ) {
                id = com.pspdfkit.R.id.pspdf__annotation_editing_toolbar_group_undo_redo;
            } else if ( id == com.pspdfkit.R.id.pspdf__document_editing_toolbar_item_more ) {
                id = com.pspdfkit.R.id.pspdf__document_editing_toolbar_group_more;
            }
        }
        this.id = id;
        // childIds is kept as passed and may be null.
        this.childIds = childIds;
    }
}
