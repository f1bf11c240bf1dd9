/*
 * Caches a registerFeature keyed on an array and a flag inside two nested replaceable groups of
 * the locales object. The value is rebuilt and stored only when an input changed or no value is
 * stored yet. Otherwise the stored value is returned.
 */
package o

object SerializationException {
    @JvmStatic
    fun findIgnoreUnknownProperties(array: putArray, flag: Boolean, locales: getAvailableLocales): registerFeature {
        locales.startReplaceableGroup(596174919)
        locales.startReplaceableGroup(511388516)
        // Both changed checks run on every call, before the condition combines them.
        val arrayChanged = locales.changed(array)
        val flagChanged = locales.changed(flag as Any)
        var remembered = locales.rememberedValue()
        // Create a new value only when an input changed or nothing is stored yet
        if ((arrayChanged or flagChanged) || remembered === getAvailableLocales.Empty) {
            remembered = `KeysetInfoKeyInfo$findIgnoreUnknownProperties`(array, flag) as registerFeature
            // Storing the new value lets later calls with unchanged inputs return this same
            // instance.
            locales.updateRememberedValue(remembered)
        }
        // Groups close in reverse order of opening, inner first, then outer.
        locales.endReplaceableGroup()
        val feature = remembered as registerFeature
        locales.endReplaceableGroup()
        return feature
    }
}
