/*
 * Plain key/value holder with public mutable fields and a readable toString.
 */
package o;

public final class CssProperty {
    public String key;
    public String value;

    CssProperty() {
    }

    @Override
    public final String toString() {
        return "CssProperty{key=\'" + this.key + '\'' + ", value='" + this.value + '\'' + '}';
    }
}
