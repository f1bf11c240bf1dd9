/*
 * Binds a click handler to one list entry, its source and its payload, so that a click on the view
 * calls the handler's onItemClick with those three values.
 */
package o;

import android.view.View;

/**
 * Forwards clicks to the handler together with the bound entry, source and payload.
 */
public final class BookmarkOnClickListener implements View.OnClickListener {
    /**
     * All four fields are set once in the constructor and passed unchanged on every click.
     */
    public final ItemBinder.ClickHandler handler;
    public final ListEntry entry;
    public final EntrySource source;
    public final ItemBinder.ItemPayload payload;

    @Override
    public final void onClick(View view) {
        this.handler.onItemClick(this.entry, this.source, this.payload);
    }

    public BookmarkOnClickListener(ItemBinder.ClickHandler handler, ListEntry entry, EntrySource source, ItemBinder.ItemPayload payload) {
        this.handler = handler;
        this.entry = entry;
        this.source = source;
        this.payload = payload;
    }
}
