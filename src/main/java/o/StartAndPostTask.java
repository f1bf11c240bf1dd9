package o;

public final class StartAndPostTask implements Runnable {
    public final StartController starter;

    public StartAndPostTask(StartController starter) {
        this.starter = starter;
    }

    // Starts the controller and schedules its delayed action two seconds later.
    @Override
    public final void run() {
        StartController starter = this.starter;
        // The controller is started before the delayed action is posted, so the two-second delay
        // counts from after start returns.
        starter.startable.start();
        Runnable delayedAction = starter.delayedAction;
        starter.handler.postDelayed(delayedAction, 2000L);
    }
}
