/*
 * Style properties that also expose default, minimum and maximum text sizes.
 */
package o;

public interface TextSizeProvider extends StyleProperties {
    float getDefaultTextSize();

    float getMaxTextSize();

    float getMinTextSize();
}
