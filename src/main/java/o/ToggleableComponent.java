/*
 * Adds a public enabled flag to BaseComponent for subclasses, false until set.
 */
package o;

public abstract class ToggleableComponent extends BaseComponent {
    public boolean enabled;
}
