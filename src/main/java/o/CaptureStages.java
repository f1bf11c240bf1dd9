/*
 * Factories for an unmodifiable, non-empty list of capture steps. The no-argument form wraps one
 * default step, and the varargs and list forms both lead to ImmutableCaptureStage.
 */
package o;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

final class CaptureStages {
    static CaptureStage of() {
        return of(new CaptureStep.Default());
    }

    static CaptureStage of(CaptureStep... stages) {
        return of(Arrays.asList(stages));
    }

    static CaptureStage of(java.util.List<CaptureStep> captureStages) {
        return new ImmutableCaptureStage(captureStages);
    }

    static final class ImmutableCaptureStage implements CaptureStage {
        final java.util.List<CaptureStep> captureStages;

        ImmutableCaptureStage(java.util.List<CaptureStep> captureStages) {
            // Rejecting a null or empty list means getCaptureSteps always returns at least one
            // step.
            if (captureStages == null || captureStages.isEmpty()) {
                throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
            }
            // Copying before wrapping keeps later changes to the caller's list or array out of the
            // stored steps.
            this.captureStages = Collections.unmodifiableList(new ArrayList<>(captureStages));
        }

        @Override
        public java.util.List<CaptureStep> getCaptureSteps() {
            return captureStages;
        }
    }
}
