/*
 * Immutable pairing of a name string with an integer style.
 */
package app;

public final class LabelStyle implements LabelSpec {
    public final String name;
    public final int style;

    public LabelStyle(String str, int i) {
        this.name = str;
        this.style = i;
    }
}
