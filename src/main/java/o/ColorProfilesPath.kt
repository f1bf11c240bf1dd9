package o

class ColorProfilesPath(val value: String) :
    NamedValue {

    /**
     * Returns the wrapped value.
     */
    override fun toString(): kotlin.String {
        return value
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): kotlin.Int {
        // Hashing uses only value, matching equals, so equal paths hash alike.
        return value.hashCode()
    }

    /**
     * Two paths are equal when their values are equal.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        // A plain string with the same text never equals a path.
        return when (other) {
            is ColorProfilesPath -> {
                this.value == other.value
            }
            else -> false
        }
    }
}
