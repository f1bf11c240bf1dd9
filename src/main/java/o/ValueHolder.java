/*
 * Holds two final int values and an enabled flag that starts true and can be changed.
 */
package o;

public class ValueHolder {
    public boolean enabled = true;
    public final int firstValue;
    public final int secondValue;

    public ValueHolder(int firstValue, int secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
