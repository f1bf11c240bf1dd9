package o;

import android.database.Cursor;

public final class CursorIdReader implements CursorQuery.Mapper
{
    // First column of the next row, or 0 when there is none
    @Override
    public final Object map(final Object o) {
        final Cursor cursor = (Cursor)o;
        long id = 0L;
        if (cursor.moveToNext()) {
            id = cursor.getLong(0);
        }
        // The result is a boxed Long, including the 0 returned when no row is left.
        return id;
    }
}
