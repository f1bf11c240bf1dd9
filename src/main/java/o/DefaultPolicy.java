/*
 * Application policy that allows only text copy-paste and annotation copy-paste system
 * integration; every other event is logged as an error, with the event and this class's simple
 * name, and refused.
 */
package o;

import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.utils.PdfLog;

public final class DefaultPolicy extends ApplicationPolicy {
    @Override // com.pspdfkit.configuration.policy.ApplicationPolicy
    public final boolean findIgnoreUnknownProperties(ApplicationPolicy.PolicyEvent policyEvent) {
        com.pspdfkit.internal.ik.a(policyEvent, "event");
        switch (policyEvent) {
            case TEXT_COPY_PASTE:
            case ANNOTATION_COPY_PASTE_SYSTEM_INTEGRATION:
                return true;
            default:
                // Unlisted events fall through here, so a new event type is refused until a case
                // is added above.
                PdfLog.e("DefaultApplicationPolicy", "event %s not included in current policy: %s", policyEvent, getClass().getSimpleName());
                return false;
        }
    }
}
