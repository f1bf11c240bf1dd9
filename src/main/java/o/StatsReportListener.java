/*
 * Callback contract for stats reports, plus flushing and saving or restoring state through
 * Bundles.
 */
package o;

import android.os.Bundle;

public interface StatsReportListener extends BaseListener {

    void flush();

    void onRestoreState(final Bundle sessionStatus);

    void onSaveState(final Bundle bundle);

    void onReport(RtcStatsReport stats);
}
