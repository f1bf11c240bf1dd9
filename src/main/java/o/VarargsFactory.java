/*
 * Combines components by handing the whole varargs array to a new CompositeComponent.
 */
package o;

public final class VarargsFactory implements ComponentCombiner
{
    @Override
    public final Component combine(final Component... components) {
        return new CompositeComponent(components);
    }
}
