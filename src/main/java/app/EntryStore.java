/*
 * Declares a store of ListEntry items that can be edited, watched by listeners and saved, and can
 * report whether edits are still unsaved.
 */
package app;

import java.util.List;

public interface EntryStore {
    boolean removeEntry(ListEntry entry);

    void setEntryIndex(ListEntry entry, int index);

    void addListener(EntryEvents.Listener listener);

    void save();

    void addEntry(ListEntry entry);

    List<ListEntry> getEntries();

    void setEntryName(ListEntry entry, String name);

    void removeListener(EntryEvents.Listener listener);

    boolean hasUnsavedChanges();
}
