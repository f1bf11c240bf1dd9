/*
 * Store of WorkSpec entries: insert several at once, delete by id, report whether work exists.
 */
package o;

import androidx.work.impl.model.WorkSpec;

public interface WorkStore {
    void insert(WorkSpec... workSpec);
    void delete(String id);
    boolean hasWork();
}
