/*
 * Holds the fixed settings of a Room database as public final fields: context, names, open-helper
 * factory, callbacks, journal mode, executors, an optional intent, a prepackaged file or stream
 * source, the migration container, type converters and auto-migration specs. The constructor
 * stores each argument as given, with two exceptions: hasIntent is derived from intent, and null
 * converter or spec lists become empty lists. shouldMigrate reads only the downgrade flag, the
 * require-migration flag and the private version set.
 */
package o;

import android.content.Context;
import android.content.Intent;

import androidx.room.RoomDatabase;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class DatabaseConfig {
    public final ClockSupport.Clock clock;
    public final List<RoomDatabase.native_onBookmarkMouseUpEvent> callbacks;
    public final Callable<InputStream> inputStreamProvider;
    public final Intent intent;
    public final RoomDatabase.JournalMode journalMode;
    /**
     * Versions for which shouldMigrate returns false even when requireMigration is set; null means
     * no version is exempt.
     */
    private final Set<Integer> whitelist;
    public final RoomDatabase.ProtoBufTypeBuilder migrationContainer;
    public final boolean multiInstance;
    public final boolean requireMigration;
    public final RoomDatabase.BuiltInFictitiousFunctionClassFactory openHelperFactory;
    public final Context context;
    public final File databaseFile;
    public final String databaseName;
    public final String name;
    public final List<AutoMigrationSpec> autoMigrationSpecs;
    public final boolean hasIntent;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final List<Object> typeConverters;
    public final boolean allowDowngrade;

    public DatabaseConfig(Context context, String name, ClockSupport.Clock clock, RoomDatabase.BuiltInFictitiousFunctionClassFactory factory, List<RoomDatabase.native_onBookmarkMouseUpEvent> callbacks, boolean multiInstance, RoomDatabase.JournalMode journalMode, Executor queryExecutor, Executor transactionExecutor, Intent intent, boolean requireMigration, boolean allowDowngrade, Set<Integer> whitelist, String databaseName, File file, Callable<InputStream> inputStreamProvider, RoomDatabase.ProtoBufTypeBuilder migrationContainer, List<Object> typeConverters, List<AutoMigrationSpec> autoMigrationSpecs) {
        this.clock = clock;
        this.context = context;
        this.name = name;
        this.openHelperFactory = factory;
        this.callbacks = callbacks;
        this.multiInstance = multiInstance;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.intent = intent;
        // Derived once here, so hasIntent is true exactly when a non-null intent was passed.
        this.hasIntent = intent != null;
        this.requireMigration = requireMigration;
        this.allowDowngrade = allowDowngrade;
        this.whitelist = whitelist;
        this.databaseName = databaseName;
        this.databaseFile = file;
        this.inputStreamProvider = inputStreamProvider;
        this.migrationContainer = migrationContainer;
        // Null lists are replaced by immutable empty lists so readers can iterate without null
        // checks; a non-null list is kept by reference.
        List<Object> converters = typeConverters == null ? Collections.emptyList() : typeConverters;
        this.typeConverters = converters;
        List<AutoMigrationSpec> specs = autoMigrationSpecs == null ? Collections.emptyList() : autoMigrationSpecs;
        this.autoMigrationSpecs = specs;
    }

    /**
     * Returns true only when requireMigration is set, the step is not a downgrade allowed by
     * allowDowngrade, and fromVersion is not in the whitelist. Example with requireMigration true
     * and whitelist {1}: 2 to 3 gives true and 1 to 3 gives false. With allowDowngrade, 3 to 2
     * gives false before the whitelist is checked.
     */
    public final boolean shouldMigrate(int fromVersion, int toVersion) {
        boolean migrate = false;
        if (fromVersion > toVersion && this.allowDowngrade) {
            return false;
        }
        if (this.requireMigration) {
            Set<Integer> set = this.whitelist;
            if (set == null || !set.contains(fromVersion)) {
                migrate = true;
            }
        }
        return migrate;
    }
}
