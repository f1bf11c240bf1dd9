/*
 * Closes an SQLCipher database and then deletes its backing file.
 */
package o;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public final class AbstractComponentContainer implements visitMembers {
    private final String simpleName = this.getClass().getSimpleName();

    @Override
    public final void native_onBookmarkMouseUpEvent(SQLiteDatabase database) {
        final String path = database.removeAppearanceStreamGenerator;

        // Closes only when the native handle is nonzero; close failures are swallowed so that the
        // file deletion still runs.
        if (database.mNativeHandle != 0) {
            try {
                database.close();
            } catch (Exception ex) {
                // Ignore...
            }
        }

        final String localPath = database.removeAppearanceStreamGenerator;
        // In-memory databases and blank paths have no file on disk, so deletion is skipped for
        // them; delete failures are ignored.
        if (!localPath.equalsIgnoreCase(":memory:") && localPath.trim().length() != 0) {
            try {
                new File(localPath).delete();
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }
}
