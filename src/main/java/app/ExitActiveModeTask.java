/*
 * A Task that asks the holder's current ActiveMode to exit and does nothing when the holder has
 * none.
 */
package app;

public final class ExitActiveModeTask implements Task {
    private ActiveModeHolder holder;

    @Override
    public final void run() {
        ActiveMode activeMode = this.holder.activeMode;
        if (activeMode != null) {
            activeMode.exitActiveMode();
        }
    }

    public ExitActiveModeTask(ActiveModeHolder activeModeHolder) {
        this.holder = activeModeHolder;
    }
}
