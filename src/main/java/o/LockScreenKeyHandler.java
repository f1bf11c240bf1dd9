package o;

/** What the lock screen does with a key pressed on it (ShowLockKeyListener); true when it took the key. */
public interface LockScreenKeyHandler {
    boolean handleKey(int keyCode);
}
