package core;

/**
 * The app lock as its callers hold it (AppLockManager): they are told when the screen that sets the
 * lock's code is dismissed.
 */
public interface AppLockController {
    interface DismissListener {
        void onSetLockDismissed();
    }
}
