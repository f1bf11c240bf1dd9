/*
 * Specializes the keyed setting to Boolean values, handing the key upward.
 */
package o;

public final class BooleanSetting extends KeyedSetting<Boolean> {
    public BooleanSetting(String key) {
        super(key);
    }
}
