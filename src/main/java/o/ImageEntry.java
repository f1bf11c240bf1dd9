/*
 * Immutable holder that pairs an ImageUri.Entry with an enabled flag and a priority. As a result
 * callback, it casts the result to ImageUri and then discards it.
 */
package o;

public final class ImageEntry implements Callbacks.ResultCallback {
    public final ImageUri.Entry entry;
    public final boolean enabled;
    public final int priority;

    @Override
    public final void onResult(Object o) {
        ImageUri image = (ImageUri)o;
    }

    public ImageEntry(ImageUri.Entry entry, boolean enabled, int priority) {
        this.entry = entry;
        this.enabled = enabled;
        this.priority = priority;
    }
}
