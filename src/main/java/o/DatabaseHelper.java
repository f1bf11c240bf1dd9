package o;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * A helper class to manage database creation and version management.
 *
 * <p>You typically subclass this while overriding
 * {@link #onCreate(SQLiteDatabase)} and {@link #onUpgrade(SQLiteDatabase, int, int)} and
 * possibly {@link #onOpen(SQLiteDatabase)}.
 *
 * <p class="note"><strong>Note:</strong> this class assumes
 * monotonically increasing version numbers for upgrades.</p>
 */
public abstract class DatabaseHelper {
    private final Context context;
    private final String name;
    private final SQLiteDatabase.ProtoBufTypeBuilder factory;
    private final int version;
    private final DatabaseHook hook;
    private final ErrorHandler errorHandler;

    /**
     * Always installs a DefaultErrorHandler; the version is checked by the private constructor.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.ProtoBufTypeBuilder protoBufTypeBuilderArg, int version, DatabaseHook databaseHook) {
        this(context, name, protoBufTypeBuilderArg, version, databaseHook, new DefaultErrorHandler());
    }

    private DatabaseHelper(Context context, String str, SQLiteDatabase.ProtoBufTypeBuilder protoBufTypeBuilderArg, int version, DatabaseHook databaseHook, ErrorHandler errorHandler) {
        // Must be at least 1, because a stored version of 0 means a new database that gets
        // onCreate.
        if (version < 1) {
            throw new IllegalArgumentException(new StringBuilder("Version must be >= 1, was ").append(version).toString());
        }
        this.context = context;
        this.name = str;
        this.factory = protoBufTypeBuilderArg;
        this.version = version;
        this.hook = databaseHook;
        this.errorHandler = errorHandler;
    }

    SQLiteDatabase database = null;

    boolean initializing = false;

    /**
     * Create and/or open a database that will be used for reading and writing.
     * The first time this is called, the database will be opened and
     * {@link #onCreate}, {@link #onUpgrade}, {@link #onDowngrade} and/or {@link #onOpen} will be
     * called.
     *
     * <p>Once opened successfully, the database is cached, so you can
     * call this method every time you need to write to the database.</p>
     *
     * @return a read/write database object
     */
    public final SQLiteDatabase getWritableDatabase(byte[] password) {
        return getWritableOrReadableDatabase(password);
    }

    private SQLiteDatabase getWritableOrReadableDatabase(byte[] password) {
        // The whole open sequence runs under this lock, so concurrent callers wait and then share
        // the cached database.
        synchronized (this) {
            // The cached instance is reused only in this state; otherwise a new one is opened and
            // replaces it.
            if (database != null && database.mNativeHandle != 0 && (database.findIgnoreUnknownProperties & 1) != 1) {
                return database; // The database is already open for business
            }

            // The lock is reentrant, so a callback that calls back into this method would get here
            // and fail rather than recurse.
            if (initializing) {
                throw new IllegalStateException("getWritableDatabase called recursively");
            }

            boolean success = false;
            SQLiteDatabase db = null;
            // Every path out calls isLayoutRequested on the previous database, pairing with this
            // call.
            if (database != null) database.accessget_navViewp();
            try {
                initializing = true;
                // A null name takes an open path that involves no file.
                if (name == null) {
                    db = SQLiteDatabase.effectTypeIsVoIP("");
                } else {
                    String path = context.getDatabasePath(name).getPath();
                    File dbFile = new File(path);
                    // Parent directories are created so that opening a path inside a missing
                    // directory can proceed; the mkdirs result is ignored.
                    if (!dbFile.exists()) {
                        dbFile.getParentFile().mkdirs();
                    }

                    db = SQLiteDatabase.ProtoBufTypeBuilder(path, password, factory, hook, errorHandler);
                }
                // writeAheadLoggingEnabled is only updated when writeAheadLogging is set.
                if (writeAheadLogging) {
                    writeAheadLoggingEnabled = db.BuiltInFictitiousFunctionClassFactory();
                }
                final int version = db.updateHead();
                if (version != this.version) {
                    // The schema callback and the user_version write share one exclusive
                    // transaction. If the callback throws, the version write and setIconSize are
                    // skipped, but the call in finally still runs.
                    db.findIgnoreUnknownProperties(null, SQLiteDatabase.SQLiteDatabaseTransactionType.Exclusive);
                    try {
                        // A stored version of 0 leads to onCreate. A higher stored version leads
                        // to onDowngrade, which by default throws and fails the open. A lower one
                        // leads to onUpgrade.
                        if (version == 0) {
                            onCreate(db);
                        } else if (version > this.version) {
                            onDowngrade(db, version, this.version);
                        } else {
                            onUpgrade(db, version, this.version);
                        }
                        // Recording the new version makes the next open skip the callbacks.
                        db.BuiltInFictitiousFunctionClassFactory("PRAGMA user_version = " + this.version);
                        db.setIconSize();
                    } finally {
                        db.effectTypeIsVoIP();
                    }
                }
                // Runs on every successful open, after any schema change and outside its
                // transaction.
                onOpen(db);
                success = true;
                return db;
            } finally {
                // Cleared on every path, including exceptions, so a failed open doesn't block
                // later calls.
                initializing = false;
                if (success) {
                    // On success the previous database is closed, ignoring any error, before the
                    // new one is cached.
                    if (this.database != null) {
                        try {
                            this.database.close();
                        } catch (Exception e) {
                        }
                        this.database.isLayoutRequested();
                    }
                    this.database = db;
                } else {
                    // On failure the cached database stays in place and the newly opened one is
                    // closed.
                    if (database != null) database.isLayoutRequested();
                    if (db != null) db.close();
                }
            }
        }
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     *
     * @param db The database.
     */
    public abstract void onCreate(SQLiteDatabase db);

    /**
     * Called when the database needs to be upgraded. The implementation
     * should use this method to drop tables, add tables, or do anything else it
     * needs to upgrade to the new schema version.
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Called when the database needs to be downgraded. This is strictly similar to
     * {@link #onUpgrade} method, but is called whenever current version is newer than requested one.
     * However, this method is not abstract, so it is not mandatory for a subclass to
     * implement it. If not overridden, default implementation will reject downgrade and
     * throws SQLiteException
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: stored 5, requested 3 gives "Can't downgrade database from version 5 to 3".
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to "
                + newVersion);
    }

    /**
     * Called when the database has been opened, after the database schema has been
     * created, upgraded or downgraded as necessary.
     *
     * @param db The database.
     */
    public void onOpen(SQLiteDatabase db) {
    }

    /**
     * Both flags start false; the second only records a result when the first is set.
     */
    boolean writeAheadLogging = false;
    boolean writeAheadLoggingEnabled = false;
}
