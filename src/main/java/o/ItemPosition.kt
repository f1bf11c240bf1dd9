/*
 * Keeps an index and a size in two state holders and writes each one only when a new value
 * differs. updateFrom works inside a snapshot opened from f5: it derives a new index from the
 * given state, extra and the current index, then passes it to update with the current size
 * unchanged.
 */
package o

class ItemPosition(index: Int = 0, size: Int = 0) {

    @JvmField
    val indexState: fold<onSelectBlockItemSelected> = b9.findIgnoreUnknownProperties(
        onSelectBlockItemSelected(index),
        r8lambda1anoOsnRVRwyN_WZKVeUO93S8YU.INSTANCE as bl<onSelectBlockItemSelected>
    )
    @JvmField
    val sizeState: fold<Int> = b9.findIgnoreUnknownProperties(
        size,
        r8lambda1anoOsnRVRwyN_WZKVeUO93S8YU.INSTANCE as bl<Int>
    )

    @JvmField
    var flag: Boolean = false
    @JvmField
    var extra: Any? = null

    fun updateFrom(state: fuseStateFlow) {
        val snapshot = f5.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory()
        try {
            // The value read here is handed back to f5 in the inner finally, so it is restored
            // even if deriving the index throws; the outer finally then releases the snapshot.
            val prev = snapshot.isLayoutRequested()
            try {
                val merged = NotNullTypeParameter.findIgnoreUnknownProperties(
                    state as getAppScriptInfo,
                    extra,
                    indexState.BuiltInFictitiousFunctionClassFactory().ProtoBufTypeBuilder
                )
                update(merged, sizeState.BuiltInFictitiousFunctionClassFactory())
            } finally {
                f5.native_onBookmarkMouseUpEvent(prev)
            }
        } finally {
            snapshot.effectTypeIsVoIP()
        }
    }

    fun update(index: Int, size: Int) {
        // A negative index throws IllegalArgumentException before either holder is written.
        require(index >= 0f) { "Index should be non-negative ($index)" }

        // Passing values equal to the current ones leaves both holders untouched.
        if (index != indexState.BuiltInFictitiousFunctionClassFactory().ProtoBufTypeBuilder) {
            indexState.effectTypeIsVoIP(onSelectBlockItemSelected(index))
        }

        if (size != sizeState.BuiltInFictitiousFunctionClassFactory()) {
            sizeState.effectTypeIsVoIP(size)
        }
    }

}
