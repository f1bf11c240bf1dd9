/*
 * Runs inserts through a statement obtained from acquire: the subclass binds each entity and the
 * statement then executes it. When the statement was the cached one, it is handed back by clearing
 * inUse, even if an insert throws.
 */
package o;

import androidx.room.RoomDatabase;

public abstract class InsertionAdapter<T> extends SharedStatement {
    protected abstract void bind(SqlStatement statement, T entity);

    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public final void insert(T entity) {
        SqlStatement stmt = this.acquire();
        try {
            this.bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            // Release the shared statement
            if (stmt == this.cachedStatement) {
                inUse.set(false);
            }
        }

    }

    public final void insert(Iterable<? extends T> entities) {
        SqlStatement stmt = this.acquire();
        try {
            // One statement is reused for every entity. An empty iterable executes nothing, and an
            // exception stops the loop after the earlier rows were already inserted.
            for (T entity : entities) {
                this.bind(stmt, entity);
                stmt.executeInsert();
            }
        } finally {
            // Release the shared statement
            if (stmt == this.cachedStatement) {
                inUse.set(false);
            }
        }

    }
}
