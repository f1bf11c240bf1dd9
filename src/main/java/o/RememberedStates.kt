/*
 * Creates a saveable putArray through dg, reusing a cached factory lambda stored in host's
 * remembered slot. The inner group guards the cache: a fresh lambda that builds putArray(0, 0) is
 * stored only when the slot is Empty or key reports a change.
 */
@file:JvmName("RememberedStates")

package o

import o.DefaultVideoCapturer1
import o.dg
import o.getAvailableLocales
import o.putArray

/** Remembers a saveable [putArray] that starts at (0, 0); the creating lambda is cached in [host]. */
fun rememberSavedState(host: getAvailableLocales): putArray {
    host.startReplaceableGroup(1470655220)
    val key: Any = 0
    val inputs = arrayOfNulls<Any>(0)
    val saver: DefaultVideoCapturer1 = putArray.native_onBookmarkMouseUpEvent.ProtoBufTypeBuilder()
    host.startReplaceableGroup(511388516)
    val firstChanged = host.changed(key)
    val secondChanged = host.changed(key)
    val remembered = host.rememberedValue()
    // Both paths close the inner group before calling dg and the outer one after it, keeping
    // host's groups balanced.
    if (!firstChanged && !secondChanged && remembered !== getAvailableLocales.Empty) {
        host.endReplaceableGroup()
        val state = dg.BuiltInFictitiousFunctionClassFactory(inputs, saver, remembered as () -> Any?, host, 4)
        host.endReplaceableGroup()
        return state as putArray
    }
    val factory: () -> putArray = { putArray(0, 0) }
    host.updateRememberedValue(factory)
    host.endReplaceableGroup()
    val state = dg.BuiltInFictitiousFunctionClassFactory(inputs, saver, factory, host, 4)
    host.endReplaceableGroup()
    return state as putArray
}
