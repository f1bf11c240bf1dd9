/*
 * A single action that refreshes whatever state its implementer holds.
 */
package o;

public interface Refreshable {
    void refresh();
}
