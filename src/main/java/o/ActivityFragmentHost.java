/*
 * Supplies fragments with their host environment: an activity, a context, a handler and a
 * HostFragmentManager created along with the host. Subclasses provide the host object through
 * getHost(). The package-private constructor passes the HostActivity as both the activity and the
 * context, together with a new Handler.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.PrintWriter;

public abstract class ActivityFragmentHost<E> extends FragmentViewContainer {
    private final int flags;
    public final Activity activity;
    public final Context context;
    public final Handler handler;
    final FragmentManager fragmentManager;

    @Override
    public View findViewById(int i) {
        return null;
    }

    public abstract E getHost();

    @Override
    public boolean isRetainInstance() {
        return true;
    }

    public void onReset() {
    }

    /**
     * A null context throws NullPointerException. The activity and handler are stored without any
     * check.
     */
    private ActivityFragmentHost(Activity activity, Context context, Handler handler) {
        this.fragmentManager = new HostFragmentManager();
        this.activity = activity;
        if (context != null) {
            this.context = (Context) context;
            this.handler = (Handler) handler;
            this.flags = 0;
            return;
        }
        throw new NullPointerException("context == null");
    }

    ActivityFragmentHost(HostActivity hostActivity) {
        // new Handler() binds to the looper of the calling thread, so this constructor must run on
        // a thread that has one.
        this(hostActivity, hostActivity, new Handler());
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this.context);
    }

    public void dump(String str, PrintWriter printWriter, String[] strArr) {
    }

    public boolean isEnabled(String str) {
        return false;
    }

    public final void startActivityFromFragment(Fragment fragment, Intent intent, int i, Bundle bundle) {
        // The fragment and request code are ignored; the intent is started from the stored context
        // with the given options bundle.
        ContextHelper.startActivity(this.context, intent, bundle);
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final Context getContext() {
        return this.context;
    }

    public final Handler getHandler() {
        return this.handler;
    }
}
