/*
 * Constraint check for work that needs an unmetered network. It uses the network-state tracker
 * from the shared Trackers instance and judges each NetworkState it is given.
 */
package app;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkSpec;

public final class NetworkUnmeteredController extends ConstraintController {
    @Override // app.ConstraintController
    final boolean isConstrained(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // Work is held back when offline or on a metered link. Only a connected, unmetered state
        // lets it run.
        return !networkState.isConnected || networkState.isMetered;
    }

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override // app.ConstraintController
    final boolean hasConstraint(WorkSpec workSpec) {
        if (workSpec.constraints.requiredNetworkType == NetworkType.UNMETERED) {
            return true;
        }
        // TEMPORARILY_UNMETERED counts as this constraint only on API 30 and above. On earlier
        // versions such a WorkSpec is not claimed here.
        return Build.VERSION.SDK_INT >= 30 && workSpec.constraints.requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED;
    }
}
