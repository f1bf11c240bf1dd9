/*
 * Deep-merges two string-keyed maps into a new map without changing either input. Override values
 * win, except where both sides hold maps, which are merged recursively.
 */
package o

object MapMerger {
    @JvmStatic
    fun merge(base: Map<String, Any?>, overrides: Map<String, Any?>): Map<String, Any?> {
        val result = base.toMutableMap()
        for (override in overrides) {
            val baseSettingInResult = result[override.key]
            // A key that is absent or stored as null in base goes to the else branch. Example:
            // base {a:{x:1,y:2}} merged with {a:{y:3}} gives {a:{x:1,y:3}}.
            if (baseSettingInResult != null) {
                val overrideValue = override.value
                // Merge, not override
                if (baseSettingInResult is Map<*, *> && overrideValue is Map<*, *>) {
                    result[override.key] = merge(baseSettingInResult as Map<String, Any?>, overrideValue as Map<String, Any?>)
                } else { // override
                    result[override.key] = overrideValue
                }
            } else {
                result[override.key] = override.value
            }
        }
        return result
    }
}
