/*
 * Kotlin-continuation contract for awaiting a ResultValue, whose Factory builds awaiters from a
 * source and options.
 */
package internal;

import kotlin.coroutines.Continuation;

public interface ResultAwaiter {
   Object awaitResult(Continuation<? super ResultValue> continuation);

   interface Factory {
      ResultAwaiter create(ResultSource source, ResultOptions options);
   }
}
