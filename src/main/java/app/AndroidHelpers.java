/*
 * Groups thin static wrappers around Android framework calls into nested holder classes by area:
 * SQLite access and query cancellation, cursor notification URIs, no-backup storage, cursor
 * extras, and device queries. Each method passes its arguments unchanged to one framework method
 * and returns that method's result. No state is kept anywhere, and the calls can be made in any
 * order.
 */
package app;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.io.File;
import java.util.List;

public final class AndroidHelpers {

    public static final class SQLiteHelper {

        /**
         * Cancels the signal, so a query that was given this signal and is still running aborts
         * with OperationCanceledException.
         */
        public static void cancelSignal(CancellationSignal cancellationSignal) {
            cancellationSignal.cancel();
        }

        public static CancellationSignal createCancellationSignal() {
            return new CancellationSignal();
        }

        /**
         * Removes the database file together with its journal and other companion files, and
         * returns whether anything was deleted.
         */
        public static boolean deleteDatabase(File file) {
            return SQLiteDatabase.deleteDatabase(file);
        }

        /**
         * The arguments come in a different order from the framework call, which takes the cursor
         * factory first. A null factory makes the database use its default cursor.
         */
        public static Cursor rawQueryWithFactory(SQLiteDatabase database, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal, SQLiteDatabase.CursorFactory cursorFactory) {
            return database.rawQueryWithFactory(cursorFactory, sql, selectionArgs, editTable, cancellationSignal);
        }

        public static void enableWriteAheadLogging(SQLiteOpenHelper helper, boolean enabled) {
            helper.setWriteAheadLoggingEnabled(enabled);
        }

        public static boolean isWriteAheadLoggingEnabled(SQLiteDatabase database) {
            return database.isWriteAheadLoggingEnabled();
        }
    }

    public static final class NotificationHelper {

        public static void setNotificationUris(Cursor cursor, ContentResolver contentResolver, List<Uri> list) {
            cursor.setNotificationUris(contentResolver, list);
        }

        public static List<Uri> getNotificationUris(Cursor cursor) {
            return cursor.getNotificationUris();
        }
    }

    public static final class FileHelper {

        public static File noBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }
    }

    public static final class ExtrasHelper {

        public static void applyExtras(Cursor cursor, Bundle bundle) {
            cursor.setExtras(bundle);
        }
    }

    public static final class DeviceHelper {

        /**
         * Returns a single URI, while NotificationHelper.getNotificationUris gives the list form.
         */
        public static Uri getNotificationUri(Cursor cursor) {
            return cursor.getNotificationUri();
        }

        public static boolean isLowMemoryDevice(ActivityManager activityManager) {
            return activityManager.isLowRamDevice();
        }
    }
}
