/*
 * A coroutine exception handler that sends every exception it receives to ErrorReporter.report and
 * does nothing else.
 */
package com.prirero.android.fragments.conversation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import o.ErrorReporter

/**
 * The key parameter can only be CoroutineExceptionHandler's companion key, so coroutines look this
 * element up as their handler.
 */
class ConversationNavFragmentExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
                                                                   CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorReporter.report(exception)
    }
}
