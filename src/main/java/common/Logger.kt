package common

import android.util.Log

/**
 * The app's log, under every name its callers use (Logger, AppLog, AppLogger, DebugLog, ErrorLog,
 * LogHelper, ExceptionLogger, ErrorLogger, ErrorReporter: typealiases of this object). Each call
 * takes its parts in any order: texts and values are joined into the message, the first Throwable
 * is logged with its stack trace.
 */
object Logger {
    @Volatile
    private var tag = "PrireRo"

    @JvmStatic
    fun setTag(value: String) {
        tag = value
    }

    @JvmStatic fun log(vararg parts: Any?) = write(Log.INFO, parts)
    @JvmStatic fun logInfo(vararg parts: Any?) = write(Log.INFO, parts)

    @JvmStatic fun debug(vararg parts: Any?) = write(Log.DEBUG, parts)
    @JvmStatic fun logDebug(vararg parts: Any?) = write(Log.DEBUG, parts)
    @JvmStatic fun d(vararg parts: Any?) = write(Log.DEBUG, parts)

    @JvmStatic fun warn(vararg parts: Any?) = write(Log.WARN, parts)
    @JvmStatic fun warning(vararg parts: Any?) = write(Log.WARN, parts)
    @JvmStatic fun logWarning(vararg parts: Any?) = write(Log.WARN, parts)
    @JvmStatic fun warnLegacy(vararg parts: Any?) = write(Log.WARN, parts)

    @JvmStatic fun error(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun e(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun logError(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun logException(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun logThrowable(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun logHttpError(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun exception(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun exceptionWithMessage(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun onError(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun report(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun reportException(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun reportError(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun reportMessage(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun reportThrowable(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun reportWithMessage(vararg parts: Any?) = write(Log.ERROR, parts)
    @JvmStatic fun reportTagged(vararg parts: Any?) = write(Log.ERROR, parts)

    /** The numbered form of the calls: the parts come as one array. */
    @JvmStatic fun dispatch(parts: Array<Any?>, vararg keys: Int) = write(Log.ERROR, parts)

    private fun write(priority: Int, parts: Array<out Any?>) {
        val flat = parts.flatMap { if (it is Array<*>) it.asList() else listOf(it) }
        val throwable = flat.firstOrNull { it is Throwable } as Throwable?
        val message = flat.filter { it !is Throwable }.joinToString(" ")
        Log.println(priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }
}
