/*
 * Wraps one string so that equality, hashing and the printed form all follow that string, and two
 * keys with equal text match.
 */
package o

class OpaqueKey(private val key: String) {
    public override fun toString(): String {
        return "OpaqueKey(key=" + this.key + ')'
    }

    public override fun hashCode(): Int {
        return key.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OpaqueKey) {
            return false
        }
        if (key != other.key) {
            return false
        }
        return true
    }
}
