package o;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Background thread implementation which takes references we need to clean on and calls
 * clean on the references as they arrive.
 */
public final class ReferenceCleaner implements Runnable {

    private ReferenceQueue referenceQueue;
    private Set references;

    public ReferenceCleaner(ReferenceQueue referenceQueue, Set references) {
        this.referenceQueue = referenceQueue;
        this.references = references;
    }

    @Override
    public final void run() {
        ReferenceQueue lqueue = referenceQueue;

        while(!references.isEmpty()) {
            try {
                CleanableReference reference = (CleanableReference) lqueue.remove();
                reference.clean();
            } catch (InterruptedException e) {
                // Ignore
            }
        }
    }
}
