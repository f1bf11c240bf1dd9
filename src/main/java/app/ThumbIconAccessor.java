/*
 * Exposes an id plus a ThumbIcon value that can be read and replaced.
 */
package app;

public interface ThumbIconAccessor {

    long getThumbIconId();

    ThumbIcon getThumbIcon();

    void setThumbIcon(ThumbIcon value);
}
