/*
 * Three argument-free notification hooks for start, progress and completion.
 */
package o;

public interface ProgressCallback {

    public void onStart();

    public void onProgress();

    public void onComplete();
}
