/*
 * Kotlin continuation-passing fetch; the returned Object is the FetchResult or the
 * coroutine-suspended marker.
 */
package o;

import coil.fetch.FetchResult;
import kotlin.coroutines.Continuation;

public interface SuspendFetcher {
    Object fetch(Continuation<? super FetchResult> continuation);
}
