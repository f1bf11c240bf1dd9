/*
 * Spaces updates by DelayedUpdateHandler.delayInterval milliseconds of uptime. markUpdateAsDone
 * records when the last update ran, shouldDelayUpdate tells whether that interval is still
 * running, and issueUpdateDelay posts message 0 to a lazily created DelayedUpdateHandler for when
 * the interval ends.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class DelayedUpdateReceiver extends BaseAppReloadReceiver implements UpdateDelayable {
    private Handler delayHandler;
    private long lastUpdateTime;

    public void issueUpdateDelay() {
        // At most one message is pending at a time, so repeated calls within an interval collapse
        // into one.
        if (!getDelayHandler().hasMessages(0)) {
            getDelayHandler().sendEmptyMessageDelayed(0, getDelayFromNow());
        }
    }

    protected void markUpdateAsDone() {
        this.lastUpdateTime = SystemClock.uptimeMillis();
    }

    protected boolean shouldDelayUpdate() {
        return SystemClock.uptimeMillis() <= getEndOfDelayInterval();
    }

    private long getDelayFromNow() {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Clamped at zero, for example with last update 1000, interval 500 and now 1200 this gives
        // 300, while now 1600 gives 0.
        return Math.max(getEndOfDelayInterval(), uptimeMillis) - uptimeMillis;
    }

    private long getEndOfDelayInterval() {
        return this.lastUpdateTime + DelayedUpdateHandler.delayInterval;
    }

    private Handler getDelayHandler() {
        if (this.delayHandler == null) {
            this.delayHandler = new DelayedUpdateHandler(this);
        }
        return this.delayHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
