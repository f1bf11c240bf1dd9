/*
 * Asynchronous store of named records. Each method takes a Continuation and returns Object, so
 * Kotlin callers see suspend functions. query yields a list of maps keyed by string.
 */
package o;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RecordStore {
    Object delete(String name, Continuation<? super Unit> continuation);

    Object insert(String name, Map<String, ? extends Object> params, Continuation<? super Unit> continuation);

    Object query(String name, Continuation<? super List<? extends Map<String, ? extends Object>>> continuation);
}
