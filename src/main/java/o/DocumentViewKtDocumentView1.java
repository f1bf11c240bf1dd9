/*
 * Recomputes a FrameReleaseTimer's frame interval and release offset whenever the display refresh
 * rate changes.
 */
package o;

import android.view.Display;

public final class DocumentViewKtDocumentView1 implements FrameReleaseTimer.DisplayWatcher.Listener {
    public final FrameReleaseTimer target;

    public DocumentViewKtDocumentView1(FrameReleaseTimer target) {
        this.target = target;
    }

    @Override
    public final void onRefreshRateChanged(Display display) {
        FrameReleaseTimer target = this.target;
        if (display != null) {
            // The interval is one second in nanoseconds divided by the refresh rate and the offset
            // is 80 percent of it: at 60 Hz the interval is 16666666 ns and the offset 13333332
            // ns.
            target.releaseOffsetNs = (target.frameIntervalNs = (long) (1e9 / (double) display.getRefreshRate()))
                    * 80L / 100L;
        } else {
            // without a display both timings become unset
            ProtoContainerClass.reportMissingDisplay();
            target.frameIntervalNs = -9223372036854775807L;
            target.releaseOffsetNs = -9223372036854775807L;
        }
    }
}
