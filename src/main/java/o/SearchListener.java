/*
 * Callback with a single onChanged notification that takes no arguments.
 */
package o;

public interface SearchListener {
    void onChanged();
}
