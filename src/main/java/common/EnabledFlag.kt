/*
 * A single global, mutable Boolean entry under a freshly created key; value() returns enabled,
 * which starts as true.
 */
package common

object EnabledFlag : KeyedEntry {
    override val flag = ImmutableListSerializedForm.newKey<Boolean>()
    var enabled = true

    override fun value(): Boolean {
        return enabled
    }
}
