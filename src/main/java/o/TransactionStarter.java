/*
 * Producer that opens a transaction on the given database and returns null; the caller must later
 * end it.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class TransactionStarter implements SqliteStore.Producer {

    private SQLiteDatabase database;

    public TransactionStarter(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Object produce() {
        database.beginTransaction();
        return null;
    }
}
