package app;

public final class ReportCountersTask implements Runnable {
    public final RendererEvents.Dispatcher host;
    public final EventCounters target;

	public ReportCountersTask(RendererEvents.Dispatcher host, EventCounters target) {
		this.host = host;
		this.target = target;
	}

	@Override
	public final void run() {
		// Taking the lock once makes updates written under it visible here.
		synchronized (this.target) {
		}
		Util.castNonNull(this.host.listener).onCountersReported(this.target);
	}
}
