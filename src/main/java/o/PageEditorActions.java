/*
 * Adds page editing to the editor base: importing, rotating, duplicating and removing selected
 * pages, undo and redo that return page lists, saving, exporting, and flags for what is possible.
 */
package o;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Set;

public interface PageEditorActions extends EditorBase {

    CaldeMexManager getCaldeMexManager();

    void importDocument(Context context);

    void rotateSelectedPages();

    void duplicateSelectedPages();

    void removeSelectedPages();

    List<Page> undo();

    List<Page> redo();

    void performSaving(Context context, View view);

    boolean isUndoEnabled();

    boolean isRedoEnabled();

    boolean isDocumentEmpty();

    boolean isExportEnabled();

    Set<Integer> getSelectedPages();

    void exportSelectedPages(final Context context);
}
