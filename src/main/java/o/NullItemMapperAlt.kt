/*
 * Ignores any input, including null, and always yields null.
 */
package o

class NullItemMapperAlt : Function1<Any?, Nothing?> {
    override operator fun invoke(unmappedIndex: Any?): Nothing? {
        return null
    }
}
