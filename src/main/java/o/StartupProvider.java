package o;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pspdfkit.internal.ji;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.internal.operators.completable.CompletableSubscribeOn;

/**
 * Provider used only for its onCreate hook at startup. Every data method returns 0 or null, and
 * onCreate always reports success.
 */
public class StartupProvider extends ContentProvider {
    /**
     * Runs the task from {@link ji#b(Context)} on a scheduler obtained from {@link uf#u()} if
     * {@link ji#e(Context)} returns true, awaiting it or starting it depending on
     * {@link ji#g(Context)}.
     *
     * @return true always
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        // A missing context or a false ji.e skips the task. Returning true still counts as a
        // successful load.
        if (context == null || !ji.e(context)) {
            return true;
        }

        CompletableTask task = ji.b(context);
        WorkScheduler scheduler = ((t) uf.u()).b(15);
        // Checked here so a null scheduler fails with this message instead of inside the
        // subscribeOn wrapper.
        NullChecks.checkNotNull(scheduler, "scheduler is null");
        CompletableTask scheduledTask = new CompletableSubscribeOn(task, scheduler);
        // ContentProvider.onCreate runs on the main thread. ji.g decides per context whether this
        // call waits on the task or only starts it.
        if (ji.g(context)) {
            scheduledTask.awaitCompletion();
        } else {
            scheduledTask.start();
        }

        return true;
    }

    /**
     * Empty method. Does nothing.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Empty method. Does nothing.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Empty method. Does nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Empty method. Does nothing.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Empty method. Does nothing.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
