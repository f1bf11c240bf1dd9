package o;

import kotlin.coroutines.Continuation;

/**
 * Source of data that is loaded asynchronously, with an optional cached value.
 */
public interface AsyncDataSource {
    Object getCachedData(FontDescriptor fontDescriptor);

    Object getData();

    /**
     * Takes a Kotlin continuation, so Kotlin code can call it as a suspending function.
     */
    Object getData(FontDescriptor fontDescriptor, Continuation<Object> continuation);
}
