/*
 * A database step that runs the given statement and then deletes events with sixteen or more
 * attempts.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class EventsCleanup implements EventStore.DatabaseFunction {
    private String statement;

    @Override // o.EventStore.DatabaseFunction
    public final Object apply(Object obj) {
        ((SQLiteDatabase) obj).compileStatement(this.statement).execute();
        ((SQLiteDatabase) obj).compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    public EventsCleanup(String statement) {
        this.statement = statement;
    }
}
