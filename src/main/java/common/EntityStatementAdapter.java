/*
 * Runs one update per entity: subclasses supply the query text and bind the entity's values, and
 * handle returns executeUpdate's count.
 */
package common;

import androidx.room.RoomDatabase;

public abstract class EntityStatementAdapter<T> extends SharedStatement {
    public EntityStatementAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    protected abstract void bind(SqlStatement statement, T entity);

    public final int handle(T entity) {
        SqlStatement statement = acquire();
        // The finally block clears inUse even when bind or executeUpdate throws.
        try {
            bind(statement, entity);
            return statement.executeUpdate();
        } finally {
            // Only the shared cached statement holds the lock
            if (statement == cachedStatement) {
                inUse.set(false);
            }
        }
    }

    @Override
    protected abstract String createQuery();
}
