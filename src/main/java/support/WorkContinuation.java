/*
 * Describes a batch of work items for a WorkManagerCore, with an optional name and an
 * existing-work policy, recording each item's id as a string. While enqueued is false, enqueue
 * hands this continuation to the manager's task executor and stores the resulting operation.
 * Otherwise it only logs and returns the stored operation. hasCycle and prerequisiteIds walk
 * parent continuations to find an id that appears among its own prerequisites.
 */
package support;

import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class WorkContinuation extends BaseWorkContinuation {
    /**
     * Filled with the same ids, in the same order, as ids.
     */
    private final List<String> allIds;
    public boolean enqueued;
    public final ExistingWorkPolicy existingWorkPolicy;
    public final List<String> ids;
    private WorkOperation operation;
    public final List<WorkContinuation> parents;
    public final WorkManagerCore workManagerImpl;
    public final String name;
    public final List<? extends WorkItem> work;

    static {
        Action.createTag("WorkContinuationImpl");
    }

    public WorkContinuation(WorkManagerCore workManager, List<? extends WorkItem> list) {
        // No name and the KEEP policy.
        this(workManager, null, ExistingWorkPolicy.KEEP, list, (byte) 0);
    }

    public WorkContinuation(WorkManagerCore workManager, String str, ExistingWorkPolicy existingWorkPolicy, List<? extends WorkItem> list) {
        this(workManager, str, existingWorkPolicy, list, (byte) 0);
    }

    private WorkContinuation(WorkManagerCore workManager, String str, ExistingWorkPolicy existingWorkPolicy, List<? extends WorkItem> list, byte b) {
        this.workManagerImpl = workManager;
        this.name = str;
        this.existingWorkPolicy = existingWorkPolicy;
        this.work = list;
        // Every constructor here sets parents to null. For such a continuation prerequisiteIds is
        // empty and hasCycle returns false.
        this.parents = null;
        this.ids = new ArrayList(list.size());
        this.allIds = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // Ids keep list order, and duplicates are kept.
            String obj = list.get(i).id.toString();
            this.ids.add(obj);
            this.allIds.add(obj);
        }
    }

    public final WorkOperation enqueue() {
        if (!this.enqueued) {
            AnnotationTriggerEvent annotationTriggerEvent = new AnnotationTriggerEvent(this);
            this.workManagerImpl.taskExecutor.execute(annotationTriggerEvent);
            // Read from the event right after it is handed to the executor; enqueue does not wait
            // for the task to run.
            this.operation = annotationTriggerEvent.operation;
        } else {
            Action.logger();
            // the argument array is built but not used
            (new Object[1])[0] = TextUtils.join(", ", this.ids);
        }
        return this.operation;
    }

    public static boolean hasCycle(WorkContinuation workContinuation, Set<String> set) {
        // The set holds the ids on the path from the starting continuation to this one. For
        // example, if this continuation has id x and a parent also lists x, prerequisiteIds
        // contains x and the result is true.
        set.addAll(workContinuation.ids);
        Set<String> prerequisiteIds = prerequisiteIds(workContinuation);
        for (String str : set) {
            if (prerequisiteIds.contains(str)) {
                return true;
            }
        }
        List<WorkContinuation> list = workContinuation.parents;
        if (list != null && !list.isEmpty()) {
            for (WorkContinuation parent : list) {
                if (hasCycle(parent, set)) {
                    return true;
                }
            }
        }
        // Only reached on a false result, so siblings never see each other's ids. A true result
        // returns early and leaves the path's ids in the set.
        set.removeAll(workContinuation.ids);
        return false;
    }

    public static Set<String> prerequisiteIds(WorkContinuation workContinuation) {
        // Union of the direct parents' ids only, not grandparents'; empty when parents is null or
        // empty.
        HashSet hashSet = new HashSet();
        List list = workContinuation.parents;
        if (list != null && !list.isEmpty()) {
            Iterator it = workContinuation.parents.iterator();
            while (it.hasNext()) {
                hashSet.addAll(((WorkContinuation) it.next()).ids);
            }
        }
        return hashSet;
    }
}
