/*
 * Interface extending Modifier.Listener with one method that takes a PropertyHolder.
 */
package o;

public interface LinkHandler extends Modifier.Listener {
    void handle(PropertyHolder propertyHolder);
}
