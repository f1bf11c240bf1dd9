/*
 * Asynchronous loader: load takes a request that bundles metadata and options and delivers a
 * Response through its Continuation.
 */
package o;

import kotlin.coroutines.Continuation;

public interface VideoLoader {

    public interface Request {
        Metadata metadata();

        Options options();
    }

    Object load(Request request, Continuation<? super Response> continuation);
}
