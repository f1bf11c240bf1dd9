/*
 * findWindows delivers a WindowsToRecord through a Kotlin continuation. Factory builds instances
 * from a value and a digester result.
 */
package o;

import kotlin.coroutines.Continuation;

public interface ViewOnCapturedPointerListener {

    public interface Factory<T> {
        ViewOnCapturedPointerListener create(T toThumbhash, NativePlatformDocumentDigesterResult thumbhashToUrl);
    }

    Object findWindows(Continuation<? super WindowsToRecord> continuation);
}
