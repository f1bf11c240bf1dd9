/*
 * Single-method callback that passes an SQLCipher database to its implementer.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;

public interface DatabaseCallback {
    void onDatabaseReady(SQLiteDatabase database);
}
