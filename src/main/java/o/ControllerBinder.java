/*
 * Applies a settings controller at a screen anchor, optionally with a show flag.
 */
package o;

public interface ControllerBinder {
    void apply(SettingsController toolSettingsController, int screenAnchor);

    void apply(SettingsController toolSettingsController, int screenAnchor, boolean show);
}
