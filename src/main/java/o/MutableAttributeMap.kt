/*
 * Copies every entry of the given map at construction and reads entries back by key.
 */
package o

/** 以另一个 [AttributeMap] 的条目初始化的映射。 */
class MutableAttributeMap(other: AttributeMap = AttributeMap.Empty) : AttributeMap() {
    init {
        map.putAll(other.map)
    }

    override operator fun <T : Any> get(key: AttributeMap.Key<T>): T? = map[key] as T?
}
