/*
 * Empties the fragment's block list first, then passes the error to ErrorReporter.
 */
package com.prirero.android.fragments

import o.ErrorReporter

internal class BlocksErrorHandler(private val fragment: BlocksNavFragment) {
    suspend fun handle(error: Throwable) {
        fragment.blocks = emptyList()
        ErrorReporter.report(error)
    }
}
