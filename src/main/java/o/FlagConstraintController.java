/*
 * Constraint controller fed by the shared boolean tracker: it applies only to work whose
 * constraints set onScreenBlur, and it accepts a tracked value only when that value is false.
 */
package o;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;

public final class FlagConstraintController extends WorkConstraintController {
    @Override // o.WorkConstraintController
    final boolean isEligible(WorkSpec workSpec) {
        return workSpec.constraints.onScreenBlur;
    }

    @Override // o.WorkConstraintController
    final boolean accepts(Object obj) {
        // The tracked value must be a non-null Boolean; null fails on unboxing.
        return !((Boolean) obj).booleanValue();
    }

    public FlagConstraintController(Context context, WorkExecutor workExecutor) {
        // Observes the booleanTracker of the WorkTrackers returned for this context and executor.
        super(WorkTrackers.getInstance(context, workExecutor).booleanTracker);
    }
}
