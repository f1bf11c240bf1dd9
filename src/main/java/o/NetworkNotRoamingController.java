/*
 * Decides whether work asking for a non-roaming network must wait: hasConstraint selects specs
 * whose network type is NOT_ROAMING, and isConstrained reports true while the tracked network
 * state is disconnected or roaming.
 */
package o;

import common.Logger;
import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

public final class NetworkNotRoamingController extends ConstraintController
{
    static {
        Logger.setTag("NetworkNotRoamingCtrlr");
    }
    
    @Override
    final boolean isConstrained(final Object o) {
        // The cast expects the tracker to deliver NetworkState objects; any other type throws
        // ClassCastException here.
        final NetworkState networkState = (NetworkState)o;
        // Before API 24 roaming cannot be checked, so only connectivity counts
        if (Build.VERSION.SDK_INT < 24) {
            Logger.warnLegacy();
            return !networkState.isConnected;
        }
        // From API 24 either a lost connection or roaming blocks the work.
        return !networkState.isConnected || !networkState.isNotRoaming;
    }
    
    public NetworkNotRoamingController(final Context context, final TaskExecutor taskExecutor) {
        // The tracker is taken from the TrackerFactory result built for this context and executor.
        super(TrackerFactory.create(context, taskExecutor).tracker);
    }
    
    @Override
    final boolean hasConstraint(final WorkSpec workSpec) {
        return workSpec.constraints.ProtoBufTypeBuilder == NetworkType.NOT_ROAMING;
    }
}
