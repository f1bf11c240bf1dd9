/*
 * Holds a three-part version ordered field by field and parses strings such as ">=1.2.3" after
 * removing comparison signs, returning the shared default on empty or malformed input.
 */
package common

// This maintains <major>.<minor>.<patch>
data class Version(var major: Int, var minor: Int, var patch: Int) : Comparable<Version> {
    /**
     * Returns the difference of the first unequal field, so 1.4.0 against 1.2.9 gives 2.
     */
    override fun compareTo(other: Version): Int {
        if (major != other.major) {
            return major - other.major
        }
        if (minor != other.minor) {
            return minor - other.minor
        }
        if (patch != other.patch) {
            return patch - other.patch
        }
        return 0
    }

    companion object {
        /**
         * Parse returns this same instance on failure, and the property can be reassigned.
         */
        var defaultInstance: Version = Version(0, 0, 0)
            get() = field

        fun parse(value: String?): Version {
            return if (value == null || value.isEmpty()) {
                Version.defaultInstance
            } else {
                // Removes the signs anywhere in the string, so "<=2.0.1" becomes "2.0.1".
                val cleaned = value
                        .replace("=", "")
                        .replace(">", "")
                        .replace("<", "")
                try {
                    val versions = cleaned.split(".")
                    // Needs exactly three parts; "1.2" throws, and a non-numeric part fails in
                    // toInt, both ending in the catch.
                    if (versions.size == 3) {
                        Version(versions[0].toInt(), versions[1].toInt(), versions[2].toInt())
                    } else {
                        throw IllegalArgumentException("Version should have major, minor and patch")
                    }
                } catch (e: Exception) {
                    Logger.logError(e, "Impossible to parse $value")
                    Version.defaultInstance
                }

            }
        }
    }
}
