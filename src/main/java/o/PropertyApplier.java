/*
 * Action that, when applied, casts its target to PropertyHolder and sets the stored key to the
 * stored float.
 */
package o;

public final class PropertyApplier implements ActionDispatcher.Action {
    public final PropertyHolder.Key key;
    public final float value;

    public PropertyApplier(PropertyHolder.Key key, float value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void apply(Object obj) {
        ((PropertyHolder) obj).setProperty(this.key, this.value);
    }
}
