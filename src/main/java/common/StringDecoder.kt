package common

/**
 * The hidden-string holder that the scan activation page reads the brand id and the invitation
 * account's token from: a key and a lookup by position. The table of strings is not part of the
 * sources (empty here), so a lookup fails as an index into an empty table fails.
 */
object StringDecoder {
    private val strings: Array<Any?> = arrayOf()

    @JvmField
    val keyProvider = KeyProvider()

    class KeyProvider {
        fun getKey(): Any? = strings.size
    }

    @JvmStatic
    fun decode(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? = strings[first + second]
}
