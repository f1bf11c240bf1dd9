/*
 * Configuration exposing default, minimum and maximum alpha values, whose builder adds a setter
 * for the default.
 */
package o;

public interface AlphaRangeProvider extends Configuration {
    float getDefaultAlpha();

    float getMaxAlpha();

    float getMinAlpha();

    public interface Builder<T> extends Configuration.Builder<T> {
        T setDefaultAlpha(float f);
    }
}
