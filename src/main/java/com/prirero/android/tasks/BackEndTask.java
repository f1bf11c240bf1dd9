/*
 * Gives web-service tasks a shared error path. onError unwraps one ExecutionException, sends
 * BackEndException causes through logError with a REST-specific prefix, and reports any other
 * throwable directly through Logger. BackEndException carries a numeric backend code and detail
 * text, and both are also folded into its message.
 */
package com.prirero.android.tasks;

import common.Logger;
import com.prirero.android.concurrent.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;


/**
 * Base for any Task that access backend via web service
 */
public abstract class BackEndTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {
    /**
     * Gates logError; it starts true, so backend errors are reported unless it is switched off.
     */
    private boolean logErrors = true;

    @Override
    public void onError(final Throwable exception) {
        Throwable source = exception;
        // Only one level is unwrapped; an ExecutionException nested inside the cause goes to
        // Logger.report as is.
        if (source instanceof ExecutionException) {
            source = source.getCause();
        }
        if (source instanceof BackEndException) {
            logError((BackEndException) source);
        } else {
            Logger.report(source);
        }
    }

    public void logError(final BackEndException ex) {
        if (logErrors) {
            Logger.report("An error at communicating to REST service: ", ex);
        }
    }

    public static class BackEndException extends IOException {
        private static final int BACKEND_UNKNOWN_ERROR = 1136;
        private static final long serialVersionUID = 3720441522555284487L;

        /**
         * Backend error code.
         */
        public final int code;
        public final String detail;

        /**
         * The message reads "code; detail", e.g. code 404 with detail "Not found" gives "404; Not
         * found"; this constructor always fills in the fixed fallback code.
         */
        public BackEndException(final String detail, final Throwable cause) {
            super(BACKEND_UNKNOWN_ERROR + "; " + detail, cause);
            code = BACKEND_UNKNOWN_ERROR;
            this.detail = detail;
        }

        /**
         * @param code
         *            backend error code.
         */
        public BackEndException(final int code, final String detail) {
            super(code + "; " + detail);
            this.code = code;
            this.detail = detail;
        }

    }
}
