/*
 * Maps a contextual toolbar's menu items to a new list for a given selection type.
 */
package o;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.List;

public interface ToolbarItemsTransformer {

    List<ContextualToolbarMenuItem> transformItems( List<ContextualToolbarMenuItem> items, int selectionType );
}
