/*
 * Declares a source that supplies a list of job items.
 */
package o;

import java.util.List;

public interface DelayJobSource {
    List<JobItem> getItems();
}
