/*
 * Named setting fixed to the name "minf", adding nothing else.
 */
package o;

public final class MinfSetting extends NamedSetting {
    public MinfSetting() {
        super("minf");
    }
}
