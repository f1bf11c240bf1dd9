/*
 * Listens for lock-property changes and shows the app lock through AppLockManager on the given
 * FragmentManager. It does so when the lock is enabled, the dispatch check passes, and the stored
 * appLockTime is missing or past the expiration.
 */
package o;

import androidx.fragment.app.FragmentManager;

public final class LockCommandListener implements app.LockPropertiesSource.Observer {

    private SharedFlag target;
    private core.AppLockManager lockController;
    private FragmentManager fragmentManager;

    public LockCommandListener(SharedFlag _target, core.AppLockManager _lockController, FragmentManager _fragmentManager) {
        target = _target;
        lockController = _lockController;
        fragmentManager = _fragmentManager;
    }

    @Override
    public final void onLockPropertiesChanged(com.prirero.android.lock.data.LockProperties _lockProperties) {
        // Because the && short-circuits, isLockEnabled is checked first and the dispatch call runs
        // only for an enabled lock. The dispatch result is cast to Boolean.
        if (lockController.isLockEnabled() && (Boolean) core.AppLockManager.dispatch(new Object[0], -454851908, 454851909,
                (int) System.currentTimeMillis())) {
            long appLockTime = TimingRegistry.stop("appLockTime");
            // Show the lock when no time is stored or it exceeds the expiration time given in minutes.
            if (appLockTime == -1L || appLockTime > lockController.getLockProperties().getExpirationTime() * 60000) {
                lockController.showLock(com.prirero.android.lock.data.LockCommand.SHOW_LOCK, fragmentManager);
            }

        }
    }

}
