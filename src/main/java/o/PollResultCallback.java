/*
 * Declares callbacks to clear text, handle cancel or dismiss, toggle the enabled state and set a
 * title, optionally with an icon.
 */
package o;

public interface PollResultCallback {
    void clear();

    void clear(String text);

    void onCancel();

    void onDismiss();

    void setEnabled(boolean enabled);

    void setTitle(String title);

    void setTitle(TitleIcon icon, String title);
}
