/*
 * Logging helper whose public methods all synchronize on one shared lock. The three-argument warn,
 * info and error variants first build the message with the throwable's text appended and indented.
 * getThrowableString walks the cause chain and returns a short fixed notice if any link is an
 * UnknownHostException. Otherwise it returns the trimmed stack trace, or null for a null
 * throwable.
 */
package o;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

import org.checkerframework.dataflow.qual.Pure;

public final class LogUtil {
    /**
     * Single lock object shared by every logging method and by getThrowableString.
     */
    private static final Object LOCK = new Object();

    public interface Logger {
        Logger DEFAULT = new Logger() {
        };
    }

    static {
        Logger logger = Logger.DEFAULT;
    }

    @Pure
    public static void warn() {
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void debug() {
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void warn(String tag, String message, Throwable throwable) {
        appendThrowable(message, throwable);
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void error() {
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void info(String tag, String message, Throwable throwable) {
        appendThrowable(message, throwable);
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void verbose() {
        synchronized (LOCK) {
        }
    }

    @Pure
    public static void error(String tag, String message, Throwable throwable) {
        appendThrowable(message, throwable);
        synchronized (LOCK) {
        }
    }

    @Pure
    public static String getThrowableString(Throwable throwable) {
        synchronized (LOCK) {
            if (throwable != null) {
                Throwable cause = throwable;
                // The loop checks the throwable itself and then each cause in turn, stopping at
                // the first UnknownHostException.
                while (cause != null) {
                    if (!(cause instanceof UnknownHostException)) {
                        cause = cause.getCause();
                    } else {
                        return "UnknownHostException (no network)";
                    }
                }
                // Tabs in the trace become four spaces after surrounding whitespace is trimmed.
                String replace = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                return replace;
            }
        }
        return null;
    }

    @Pure
    private static String appendThrowable(String message, Throwable throwable) {
        String throwableString = getThrowableString(throwable);
        // E.g. message "Failed" with a two-line trace gives "Failed\n  line1\n  line2\n"; a null
        // or empty trace leaves the message unchanged.
        return !TextUtils.isEmpty(throwableString) ? message + "\n  " + throwableString.replace("\n", "\n  ") + '\n' : message;
    }
}
