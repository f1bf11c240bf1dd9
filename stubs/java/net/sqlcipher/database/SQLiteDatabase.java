/*
 * Stand-in for SQLCipher's SQLiteDatabase (net.zetetic:android-database-sqlcipher), with the one
 * member the app calls: getBytes, the passphrase bytes of a password (UTF-8). SQLCipher's native
 * library does not load on the JVM; SupportFactory beside it hands the database on to the
 * framework SQLite.
 */
package net.sqlcipher.database;

import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

public class SQLiteDatabase {
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) return null;
        java.nio.ByteBuffer bytes = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        byte[] out = new byte[bytes.limit()];
        bytes.get(out);
        return out;
    }
}
