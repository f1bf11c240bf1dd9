/*
 * Supplies a WorkInfoResult typed by R each time getWorkInfo is called.
 */
package o;

public interface WorkInfoSource<R> {
    WorkInfoResult<R> getWorkInfo();
}
