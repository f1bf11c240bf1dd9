/*
 * Stand-in for SQLCipher's SupportFactory (net.zetetic:android-database-sqlcipher). SQLCipher's
 * native library does not load on the JVM, so this factory hands the database on to the framework
 * SQLite (androidx.sqlite's FrameworkSQLiteOpenHelperFactory), which Robolectric runs. The
 * passphrase is taken and not applied: the database file is not encrypted.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory framework = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return framework.create(configuration);
    }
}
