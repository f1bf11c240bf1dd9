/*
 * Adapts an Android SQLiteStatement to the DatabaseStatement interface. It passes the statement to
 * the base class and forwards update/delete and insert execution to it directly.
 */
package o;

import android.database.sqlite.SQLiteStatement;

final class SQLiteStatementWrapper extends BaseDatabaseStatement implements DatabaseStatement {
    private final SQLiteStatement statement;

    SQLiteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int executeUpdateDelete() {
        // Returns the number of rows the UPDATE or DELETE affected.
        return this.statement.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        // Returns the new row ID, or -1 if the insert failed.
        return this.statement.executeInsert();
    }
}
