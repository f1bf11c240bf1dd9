package o

/**
 * Holder of the reflectively resolved members that the hidden-string code looks up: the cache of
 * resolved methods by key (one map under the names the callers use), and the lookup of a class by
 * its position in the table of class names. That table is not part of the sources (it is empty
 * here), so every class lookup fails as an index into an empty table fails.
 */
object ReflectionCache {
    @JvmField
    val methods: MutableMap<Int, Any?> = HashMap()

    @JvmField
    val methodCache: MutableMap<Int, Any?> = methods

    @JvmField
    val cache: MutableMap<Int, Any?> = methods

    private val classNames: Array<String> = arrayOf()

    @JvmStatic
    fun loadClass(start: Int, key: Char, length: Int): Any = Class.forName(classNames[start])

    @JvmStatic
    fun resolveClass(start: Int, key: Char, length: Int): Any = loadClass(start, key, length)

    @JvmStatic
    fun findClass(start: Int, key: Char, length: Int): Any = loadClass(start, key, length)
}
