/*
 * Gives implementers a default that logs a send failure's message and throwable under a fixed tag.
 */
package o;

import common.Logger;

public interface MessageFailureLogger {
    String TAG = initTag();

    default void logSendFailure(Throwable th) {
        Logger.logError(TAG, "Failed to send the message: " + th.getMessage(), th);
    }

    private static String initTag() {
        return "MessagingView";
    }
}
