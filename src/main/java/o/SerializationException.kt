package o

object SerializationException {
    @JvmStatic
    fun findIgnoreUnknownProperties(array: putArray, flag: Boolean, locales: getAvailableLocales): registerFeature {
        locales.ProtoBufTypeBuilder(596174919)
        locales.ProtoBufTypeBuilder(511388516)
        val arrayChanged = locales.native_onBookmarkMouseUpEvent(array)
        // Non-short-circuit `or` below keeps both change checks running every call, so the flag
        // check is never skipped when the array changed.
        val flagChanged = locales.native_onBookmarkMouseUpEvent(flag as Any)
        var remembered = locales.SubSequence()
        // Create a new value only when an input changed or nothing is stored yet
        if ((arrayChanged or flagChanged) || remembered === getAvailableLocales.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder()) {
            remembered = `KeysetInfoKeyInfo$findIgnoreUnknownProperties`(array, flag) as registerFeature
            locales.effectTypeIsVoIP(remembered)
        }
        locales.setIconSize()
        val feature = remembered as registerFeature
        locales.setIconSize()
        return feature
    }
}
