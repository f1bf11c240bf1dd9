package o;

/**
 * Something that can be enabled or disabled.
 */
public interface Toggleable {

    /**
     * @return true if enabled.
     */
    boolean isEnabled();

    /**
     * Sets whether this is enabled.
     *
     * @param enabled whether this should be enabled or not.
     */
    void setEnabled(boolean enabled);
}
