/*
 * Passes the given throwable straight to ErrorReporter.report and does nothing else.
 */
package com.prirero.android.fragments.conversation

import o.ErrorReporter

internal fun reportFlowError(e: Throwable) {
    ErrorReporter.report(e)
}
