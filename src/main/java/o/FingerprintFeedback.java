/*
 * Turns fingerprint authentication callbacks into feedback on an icon and a status text, then
 * reports the outcome to a Callback. Errors, help messages and failed attempts all go through
 * showError, which shows a warning icon and warning-colored text. One shared reset runnable,
 * posted on the status text, restores the touch-sensor prompt 1600 ms later. Each new message
 * cancels the pending reset, so the latest message always stays up for the full delay. A success
 * cancels the reset and calls onAuthenticated. A fatal error, unless errorShown is already true,
 * also calls onError after the same 1600 ms.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

public class FingerprintFeedback extends FingerprintManager.AuthenticationCallback {
    private final TextView statusText;
    public final ImageView icon;
    private final FingerprintFeedback.Callback callback;
    public final FingerprintManager fingerprintManager;
    /**
     * Created once and reused, so removeCallbacks can find and cancel the single pending reset.
     */
    private java.lang.Runnable resetRunnable;
    public CancellationSignal cancellationSignal;
    /**
     * Read only in onAuthenticationError. When true, fatal errors are neither displayed nor
     * forwarded to the callback.
     */
    public boolean errorShown;
    private app.StringLookup strings;

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    public FingerprintFeedback(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, FingerprintFeedback.Callback callback, byte ignored) {
        this(fingerprintManager, icon, statusText, callback);
    }

    private FingerprintFeedback(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, FingerprintFeedback.Callback callback) {
        this.strings = app.StringLookup.getInstance();
        this.resetRunnable = new java.lang.Runnable() {
            @Override
            public final void run() {
                // Passing a null theme to getColor resolves the color without theme attributes.
                FingerprintFeedback.this.statusText.setTextColor(FingerprintFeedback.this.statusText.getResources().getColor(com.prirero.android.R.color.hint_color, null));
                FingerprintFeedback.this.statusText.setText(strings.getString("event_lock.label.touch_sensor"));
                FingerprintFeedback.this.icon.setImageResource(com.prirero.android.R.drawable.ic_fp_40px);
            }
        };
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = statusText;
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        if (!this.errorShown) {
            this.showError(errString);
            // Posted on the icon with the same 1600 ms as the reset, so the error text is visible
            // for that time before onError runs.
            this.icon.postDelayed(new java.lang.Runnable() {
                @Override
                public final void run() {
                    callback.onError();
                }
            }, 1600L);
        }

    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        this.showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        this.showError(this.strings.getString("event_lock.error.fingerprint_not_recognized"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels a pending reset so the prompt does not reappear after the callback has taken
        // over.
        this.statusText.removeCallbacks(this.resetRunnable);
        this.callback.onAuthenticated();
    }

    private void showError(CharSequence error) {
        this.icon.setImageResource(com.prirero.android.R.drawable.ic_fingerprint_error);
        this.statusText.setText(error);
        this.statusText.setTextColor(this.statusText.getResources().getColor(com.prirero.android.R.color.warning_color, null));
        // Removing before reposting keeps at most one reset queued and restarts the 1600 ms delay.
        this.statusText.removeCallbacks(this.resetRunnable);
        this.statusText.postDelayed(this.resetRunnable, 1600L);
    }

    public interface Callback {
        void onAuthenticated();

        void onError();
    }

    public static final class FingerprintManagerHolder {
        public final FingerprintManager manager;

        public FingerprintManagerHolder(FingerprintManager manager) {
            this.manager = manager;
        }
    }
}
