/*
 * Passes each value from the listener callback on to a ValueHolder, ignoring which control sent
 * it.
 */
package app;

public final class ValueSetForwarder implements ValueControl.ValueSetListener {
    private ValueHolder target;

    @Override // app.ValueControl.ValueSetListener
    public final void onValueSet(ValueControl control, int value) {
        this.target.setValue(value);
    }

    public ValueSetForwarder(ValueHolder target) {
        this.target = target;
    }
}
